/*
 * Builds one nested processing chain from the innermost part outward and exposes it as pipeline.
 */
package app.core;

public final class PipelineFactory {
    public final ValueChain pipeline;

    public PipelineFactory() {
        // Innermost runner; each later object wraps the one built just before it.
        TaskRunner mostInnerTaskRunner2 = new TaskRunner();
        EventQueue2 eventQueue2 = new EventQueue2(mostInnerTaskRunner2);
        EventPipeline eventPipeline = new EventPipeline(eventQueue2);
        TaskRunner taskRunner = new TaskRunner(eventPipeline);
        this.pipeline = new ValueChain(taskRunner);
    }
}
