package messaging;

/**
 * The messaging client's settings, handed to the topic sync task.
 */
public final class MessagingSettings {
}
