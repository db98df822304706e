package rpcstub;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import rpcbase.ClientCall;

/**
 * Helpers that make one unary call and wait for its response.
 */
public final class ClientCalls {
    /** The CallOptions key under which a call's StubType is kept. */
    public static final Object stubTypeOption = "internal-stub-type";

    /** Starts the call and sends the request; the future ends with the response or the failure. */
    public static Future<Object> futureUnaryCall(ClientCall call, Object request) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        call.start(new ClientCall.Listener() {
            private Object response;

            @Override
            public void onMessage(Object message) {
                response = message;
            }

            @Override
            public void onClose(Throwable cause) {
                if (cause != null) {
                    future.completeExceptionally(cause);
                } else if (response == null) {
                    future.completeExceptionally(new IllegalStateException("No value received for unary call"));
                } else {
                    future.complete(response);
                }
            }
        });
        call.sendMessage(request);
        call.halfClose();
        return future;
    }

    public static Object getUnchecked(Future<Object> future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Thread interrupted", e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Cancels the call and rethrows the failure. */
    public static RuntimeException cancelThrow(ClientCall call, Throwable failure) {
        call.cancel(null, failure);
        if (failure instanceof RuntimeException) {
            throw (RuntimeException) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        throw new AssertionError(failure);
    }
}
