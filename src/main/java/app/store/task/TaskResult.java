/*
 * Holds a task run's outcome together with the listener and runnable it concerns.
 */
package app.store.task;

import callback.RequestCallback;

public class TaskResult {

    public RequestCallback listener;
    public boolean succeeded;
    public Exception error;
    public Runnable task;
    public String message;

}
