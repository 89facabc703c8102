/*
 * Reconciles a locally stored list of domain entities with the items returned by an asynchronous
 * request. updateAsync has the subclass send the request through makeRequest. On success it
 * extracts the DTOs and loads the current entities. In restore mode it wipes everything and
 * re-adds every DTO; otherwise it deletes entities missing from the response, updates matched ones
 * and inserts new ones. All matching goes through the subclass's areEquals. The restoring flag is
 * shared between restoreAsync and the success and failure callbacks, so two overlapping requests
 * on one instance would see the same flag.
 */
package com.nordetra.services.restWebService;

import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.List;

/**
 * Clase abstracta que sincroniza las entidades de negocio locales con la
 * respuesta de un servicio REST. El ResponseDTO es lo que devuelve el servicio
 * REST, el DTO es cada elemento de esa respuesta y el DomainEntity es el objeto
 * de negocio que se utiliza en la aplicación.
 *
 * @param <ResponseDTO>
 *            DTO que devuelve el Servicio REST
 */
public abstract class RestWebServiceCallback<ResponseDTO, DTO, DomainEntity> {

    /**
     * Set by restoreAsync and read inside the asynchronous callback. It is cleared once a response
     * is processed, or when the request fails.
     */
    private boolean restoring = false;

    /**
     * Change marker that subclasses set through notificarCambios and read through huboCambios.
     * This class sets it only in restoreAsync and never clears it.
     */
    protected boolean huboCambios = false;

    protected void notificarCambios() {
        this.huboCambios = true;
    }

    protected boolean huboCambios() {
        return this.huboCambios;
    }

    /**
     * Full resync: marks the instance as restoring and as changed, then runs the normal update
     * path. That path deletes every local entity through borrarTodo and re-adds each DTO without
     * matching.
     */
    public void restoreAsync(final RestWebServiceCallbackListener callbackListener){
        this.restoring = true;
        this.huboCambios = true;
        this.updateAsync(callbackListener);
    }

    public void updateAsync(final RestWebServiceCallbackListener callbackListener) {

        // The subclass owns the transport, so this callback may run after updateAsync has already
        // returned.
        makeRequest(new GenericCallback<ResponseDTO, ServerError>() {

            @Override
            public void success(ResponseDTO response) {

                // An exception from any subclass hook is printed and stops the sync partway; the
                // listener then receives onError.
                boolean fallo = false;
                try {
                    List<DTO> listDTO = RestWebServiceCallback.this
                            .getListDTO(response);
                    List<DomainEntity> entidadesBase = RestWebServiceCallback.this
                            .getEntidades();

                    // Deletion runs before the insert/update loop. entidadesBase is not re-read
                    // afterwards, but every removed entity had no matching DTO, so the loop below
                    // cannot find it.
                    if (restoring) {
                        RestWebServiceCallback.this.borrarTodo();
                    } else {
                        RestWebServiceCallback.this.revisarEntidadesBase(
                                listDTO, entidadesBase);
                    }

                    // Example, with areEquals comparing ids: local entities 1 and 2, response DTOs
                    // 2 and 3. Entity 1 was deleted above, entity 2 is updated from DTO 2, and DTO
                    // 3 is added as a new entity.
                    for (DTO dto : listDTO) {
                        DomainEntity entidad = null;
                        if (restoring) {
                            RestWebServiceCallback.this
                                    .agregarEntidadFromDTO(dto);
                        } else {
                            entidad = RestWebServiceCallback.this
                                    .findDomainEntity(entidadesBase, dto);
                            if (entidad != null) {
                                RestWebServiceCallback.this.actualizarEntidad(
                                        dto, entidad);

                            } else {
                                RestWebServiceCallback.this
                                        .agregarEntidadFromDTO(dto);
                            }
                        }
                    }
                    RestWebServiceCallback.this.restoring = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in failure, a failed restore does not turn the next plain update into a
                    // restore.
                    RestWebServiceCallback.this.restoring = false;
                    fallo = true;
                }

                // Runs after every successful response, whether or not processing threw.
                onUpdateFinished();
                if (callbackListener != null){
                    if (fallo) {
                        callbackListener.onError();
                    } else {
                        callbackListener.onSuccess();
                    }
                }
            }

            @Override
            public void failure(ServerError serverError) {
                // Clearing the flag here means a failed restore does not turn the next plain
                // update into a restore.
                RestWebServiceCallback.this.restoring = false;
                if (callbackListener != null){
                    callbackListener.onError();
                }
            }
        });
    }

    /**
     * Linear search where the first match wins, so revisarEntidadesBase costs entities × DTOs
     * comparisons.
     */
    private DTO findDTO(List<DTO> listDTO, DomainEntity entidad) {
        for (DTO dto : listDTO){
            if (this.areEquals(dto, entidad)){
                return dto;
            }
        }
        return null;
    }

    /**
     * Returns the first local entity that areEquals pairs with the DTO. On null the caller inserts
     * the DTO as a new entity.
     */
    private DomainEntity findDomainEntity(List<DomainEntity> entidadesBase,
                                          DTO dto) {
        for (DomainEntity domainEntity : entidadesBase){
            if (this.areEquals(dto, domainEntity)){
                return domainEntity;
            }
        }
        return null;
    }

    /**
     * Removes each local entity that has no counterpart in the response. It is protected, so a
     * subclass can change or skip this pruning step.
     */
    protected void revisarEntidadesBase(List<DTO> listDTO,
                                        List<DomainEntity> entidadesBase) {
        for (DomainEntity entidad : entidadesBase) {
            DTO dto = this.findDTO(listDTO, entidad);
            if (dto == null) {
                borrarEntidad(entidad);
            }
        }
    }

    /**
     * Hook that runs after a successful response is processed and before the listener is told;
     * empty by default.
     */
    protected void onUpdateFinished() {}

    /**
     * The implementation must eventually call success or failure on the callback, or the listener
     * is never notified.
     */
    protected abstract void makeRequest(
            GenericCallback<ResponseDTO, ServerError> callback);

    /**
     * Obtiene una lista de DTO a partir de la respuesta del web service
     */
    protected abstract List<DTO> getListDTO(ResponseDTO response);

    protected abstract void agregarEntidadFromDTO(DTO dto);

    protected abstract void actualizarEntidad(DTO dto,
                                              DomainEntity entidadBase);

    /**
     * Determina si un DTO y un DomainEntity son el mismo objeto. Tiene que
     * existir una forma segura de saberlo. Por ejemplo con el id del objeto.
     */
    protected abstract boolean areEquals(DTO dto, DomainEntity entidad);

    protected abstract void borrarEntidad(DomainEntity entidad);

    /**
     * Must return the entities currently stored. It is read once per response, before any
     * deletion.
     */
    protected abstract List<DomainEntity> getEntidades();

    /**
     * Called only in restore mode, to remove all local entities before every DTO is re-added.
     */
    protected abstract void borrarTodo();

}
