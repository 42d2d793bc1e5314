// Runtime exception that carries a context message which grows as it is rethrown
final class ChainedException extends RuntimeException {

    String message;

    Throwable cause;

    static AppletHost pendingLoader = null;

    ChainedException(Throwable throwable, String message) {
        super();
        this.message = message;
        this.cause = throwable;
        this.initCause(throwable);
    }

}
