/*
 * Keeps the stored shelves and their per-language names in step with the server's list, through
 * the hooks of RestWebServiceCallback. Shelves are matched by section. A shelf counts as changed
 * only when its set of names differs. On an update or insert, the names for that section are
 * deleted and written again. When huboCambios reports a change, a ShelvesEditionEvent is posted on
 * the default EventBus.
 */
package com.nordetra.services.restWebService;

import com.nordetra.DiariosApplication;
import com.nordetra.assemblers.EstanteAssembler;
import com.nordetra.assemblers.NombreEstanteAssembler;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.dtos.EstanteDto;
import com.nordetra.dtos.EstanteResponseDto;
import com.nordetra.dtos.NombreEstanteDto;
import com.nordetra.events.ShelvesEditionEvent;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EstanteCallback extends RestWebServiceCallback<EstanteResponseDto, EstanteDto, Estante> {

    /**
     * All four collaborators are read from the application object when the instance is
     * constructed.
     */
    private EstanteService estanteService = DiariosApplication.get().getEstanteService();
    private EstanteAssembler estanteAssembler = DiariosApplication.get().getEstanteAssembler();

    private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();
    private NombreEstanteAssembler nombreEstanteAssembler = DiariosApplication.get().getNombreEstanteAssembler();

    @Override
    protected void makeRequest(GenericCallback<EstanteResponseDto, ServerError> onCompleted) {
        DiariosApiService.get().getEstantes(onCompleted);
    }

    @Override
    protected List<EstanteDto> getListDTO(EstanteResponseDto estanteResponseDto) {
        return estanteResponseDto.getEstantesDto();
    }

    @Override
    protected List<Estante> getEntidades() {
        return estanteService.getAll();
    }

    @Override
    protected void actualizarEntidad(EstanteDto dto, Estante entidad) {
        if (datosDistintos(dto, entidad)) {
            // The id, section and active flag come from the stored shelf, so the update keeps the
            // row's identity and the user's active choice.
            dto.setId(entidad.getId());
            dto.setSeccion(entidad.getSeccion());
            dto.setActivo(entidad.getActive());

            estanteService.update(estanteAssembler.fromBean(dto));

            // The new names are assembled before the old ones for the section are deleted. The
            // delete and insert then replace the names as one set.
            List<NombreEstante> nombreEstantes = nombreEstanteAssembler.fromBeans(dto.getNombresDTO());
            nombreEstanteService.deleteBySeccion(entidad.getSeccion());
            nombreEstanteService.insertAll(nombreEstantes);

            notificarCambios();
        }
    }

    private boolean datosDistintos(EstanteDto dto, Estante estante) {
        // Only the names are compared, not any other field of the shelf.
        List<NombreEstanteDto> dtos = nombreEstanteAssembler.toBeans(nombreEstanteService.getBySeccion(estante.getSeccion()));
        NombreEstanteDto daos[] = new NombreEstanteDto[dtos.size()];
        dtos.toArray(daos);

        NombreEstanteDto dtosArray[] = new NombreEstanteDto[dto.getNombresDTO().size()];
        dto.getNombresDTO().toArray(dtosArray);

        // toArray copied references, so clearing the ids here also clears them in daos. Whatever
        // id the stored names carry plays no part in the comparison.
        for(NombreEstanteDto nombreEstanteDto:dtos){
            nombreEstanteDto.setId(null);
        }

        // Length, order and each element must all match for the shelves to count as equal.
        return !Arrays.equals(dtosArray, daos);
    }

    @Override
    protected void borrarTodo() {
        // Removes every stored shelf row.
        estanteService.deleteAll();
    }

    @Override
    protected void agregarEntidadFromDTO(EstanteDto dto) {
        notificarCambios();
        // The shelf is inserted with its names; names left from before (a restore keeps them) are
        // replaced.
        estanteService.insert(estanteAssembler.fromBean(dto));
        nombreEstanteService.deleteBySeccion(dto.getSeccion());
        nombreEstanteService.insertAll(nombreEstanteAssembler.fromBeans(dto.getNombresDTO()));
    }

    @Override
    protected boolean areEquals(EstanteDto estanteDto, Estante estante) {
        // Shelves are matched by section number, not by id.
        return estanteDto.getSeccion() == estante.getSeccion();
    }

    @Override
    protected void borrarEntidad(Estante estante) {
        // Only the shelf row is deleted here, and the change is recorded before the delete.
        notificarCambios();
        estanteService.delete(estante);
    }

    @Override
    protected void onUpdateFinished() {
        if (huboCambios()) {
            // The event is posted only when at least one insert, update or delete happened during
            // the run.
            EventBus.getDefault().post(new ShelvesEditionEvent());
        }
    }
}
