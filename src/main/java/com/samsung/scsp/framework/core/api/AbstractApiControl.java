/*
 * Maps create, read, update and delete calls onto the upload, download, update and delete
 * operations of the Api that subclasses return from getApi. Each request object is registered
 * under its name through the add overload chosen by its type. A public CRUD call takes the request
 * whose name equals the ApiContext name and runs it, and the request forwards the same context and
 * listeners to getApi(). The request classes are inner classes, so each is bound to the control
 * instance that created it and reaches that instance's Api.
 */
package com.samsung.scsp.framework.core.api;

import com.samsung.scsp.framework.core.ScspException;
import com.samsung.scsp.framework.core.listeners.Listeners;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractApiControl implements ApiControl {
    /**
     * One step of a CRUD call; implementations receive the caller's context and listeners
     * unchanged.
     */
    public interface Request {
        void execute(ApiContext apiContext, Listeners listeners) throws ScspException;
    }

    public abstract static class AbstractRequest implements Request {
        /**
         * Key under which add stores the request; dispatch compares it with ApiContext.name.
         */
        final String name;

        public AbstractRequest(String name) {
            this.name = name;
        }
    }

    /**
     * Create maps to Api.upload, so with AbstractApi a create call ends in the upload job
     * registered under the context's name.
     */
    public class CreateRequest extends AbstractRequest {
        public CreateRequest(String name) {
            super(name);
        }

        @Override
        // com.samsung.scsp.framework.core.api.AbstractApiControl.Request
        public void execute(ApiContext apiContext, Listeners listeners) throws ScspException {
            // getApi() is called on every execution, not cached, so the Api returned at call time
            // is the one used.
            AbstractApiControl.this.getApi().upload(apiContext, listeners);
        }
    }

    public class DeleteRequest extends AbstractRequest {
        public DeleteRequest(String name) {
            super(name);
        }

        @Override
        // com.samsung.scsp.framework.core.api.AbstractApiControl.Request
        public void execute(ApiContext apiContext, Listeners listeners) throws ScspException {
            AbstractApiControl.this.getApi().delete(apiContext, listeners);
        }
    }

    public class ReadRequest extends AbstractRequest {
        public ReadRequest(String name) {
            super(name);
        }

        @Override
        // com.samsung.scsp.framework.core.api.AbstractApiControl.Request
        public void execute(ApiContext apiContext, Listeners listeners) throws ScspException {
            // Read maps to Api.download.
            AbstractApiControl.this.getApi().download(apiContext, listeners);
        }
    }

    public class UpdateRequest extends AbstractRequest {
        public UpdateRequest(String name) {
            super(name);
        }

        @Override
        // com.samsung.scsp.framework.core.api.AbstractApiControl.Request
        public void execute(ApiContext apiContext, Listeners listeners) throws ScspException {
            AbstractApiControl.this.getApi().update(apiContext, listeners);
        }
    }

    /**
     * Per-operation registries keyed by request name. Adding a request whose name already exists
     * in the same map replaces the earlier one.
     */
    private final Map<String, Request> CREATE_REQUESTS = new HashMap<>();
    private final Map<String, Request> READ_REQUESTS = new HashMap<>();
    private final Map<String, Request> UPDATE_REQUESTS = new HashMap<>();
    private final Map<String, Request> DELETE_REQUESTS = new HashMap<>();

    public void add(CreateRequest createRequest) {
        this.CREATE_REQUESTS.put(createRequest.name, createRequest);
    }

    public void add(DeleteRequest deleteRequest) {
        this.DELETE_REQUESTS.put(deleteRequest.name, deleteRequest);
    }

    public void add(ReadRequest readRequest) {
        this.READ_REQUESTS.put(readRequest.name, readRequest);
    }

    public void add(UpdateRequest updateRequest) {
        this.UPDATE_REQUESTS.put(updateRequest.name, updateRequest);
    }

    /**
     * A name with no registered request arrives here as null, and the call then throws
     * NullPointerException.
     */
    private void execute(Request request, ApiContext apiContext, Listeners listeners) throws ScspException {
        request.execute(apiContext, listeners);
    }

    @Override // com.samsung.scsp.framework.core.api.ApiControl
    public final void create(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(this.CREATE_REQUESTS.get(apiContext.name), apiContext, listeners);
    }

    @Override // com.samsung.scsp.framework.core.api.ApiControl
    public final void delete(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(this.DELETE_REQUESTS.get(apiContext.name), apiContext, listeners);
    }

    /**
     * Supplies the Api that all four request kinds forward to.
     */
    public abstract Api getApi();

    @Override // com.samsung.scsp.framework.core.api.ApiControl
    public final void read(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(this.READ_REQUESTS.get(apiContext.name), apiContext, listeners);
    }

    @Override // com.samsung.scsp.framework.core.api.ApiControl
    public final void update(ApiContext apiContext, Listeners listeners) throws ScspException {
        execute(this.UPDATE_REQUESTS.get(apiContext.name), apiContext, listeners);
    }
}
