/*
 * Keeps the stored newspapers in step with the server's list, through the hooks of
 * RestWebServiceCallback. Updates keep the values the user controls locally: column, font size,
 * active flag and, in some cases, font proportion. Newspapers added manually are kept out of the
 * comparison. When huboCambios reports a change at the end, a NewspaperEditionEvent is posted on
 * the default EventBus.
 */
package com.nordetra.services.restWebService;

import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.domain.Diario;
import com.nordetra.dtos.DiarioDto;
import com.nordetra.dtos.DiarioResponseDto;
import com.nordetra.events.NewspaperEditionEvent;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiarioCallback extends RestWebServiceCallback<DiarioResponseDto, DiarioDto, Diario> {
    private DiarioService diarioService;
    private DiarioAssembler diarioAssembler;

    @Override
    protected void makeRequest(GenericCallback<DiarioResponseDto, ServerError> onCompleted) {
        DiariosApiService.get().getDiarios(onCompleted);
    }

    @Override
    protected List<DiarioDto> getListDTO(DiarioResponseDto diarioResponseDto) {
        // The newspapers are the list inside the response object.
        return diarioResponseDto.getDiariosDto();
    }

    @Override
    protected List<Diario> getEntidades() {
        return diarioService.getAll();
    }

    @Override
    protected void actualizarEntidad(DiarioDto dto, Diario entidad) {
        if (datosDistintos(dto, entidad)) {
            // The local id, column, font size and active flag override the server's values, so a
            // server update never resets these.
            dto.setId(entidad.getDiarioId());
            dto.setColumna(entidad.getColumna());
            dto.setTamanioFuente(entidad.getTamanioFuente());
            dto.setActivo(entidad.getActivo());
            // The local proportion is kept when it already matches or when the user has set a font
            // size. For example, with a local 1.2 and a server 1.0, a font size of 14 keeps 1.2,
            // while a font size of 0 stores the server's 1.0.
            if (entidad.getProporcionFuente() == dto.getProporcionFuente() || entidad.getTamanioFuente() != 0) {
                dto.setProporcionFuente(entidad.getProporcionFuente());
            }

            diarioService.update(diarioAssembler.fromBean(dto));
            notificarCambios();
        }
    }

    private boolean datosDistintos(DiarioDto dto, Diario diario) {
        if (!diario.getNombre().equals(dto.getNombre())) {
            return true;
        }

        if (!diario.getImagenUrl().equals(dto.getImagenUrl())) {
            return true;
        }

        if (!(diario.getSeccion() == dto.getSeccion())) {
            return true;
        }

        if (!diario.getUrl().equals(dto.getUrl())) {
            return true;
        }

        if (diario.getCustomJs() != dto.isCustomJs()) {
            return true;
        }

        if (!diario.getAdsWords().equals(dto.getAdsWords())) {
            return true;
        }

        // This mirrors the rule in actualizarEntidad: a different proportion counts only while the
        // font size is 0, when the server's value would actually be applied.
        if (diario.getProporcionFuente() != dto.getProporcionFuente() && diario.getTamanioFuente() == 0) {
            return true;
        }

        // The keywords are the final check, so they decide the result only when every earlier
        // field matches.
        return !diario.getKeywords().equals(dto.getKeyWords());
    }

    @Override
    protected void borrarTodo() {
        // Removes every stored newspaper, with no regard for the manual flag.
        diarioService.deleteAll();
    }

    @Override
    protected void agregarEntidadFromDTO(DiarioDto dto) {
        notificarCambios();
        // A newspaper first seen on the server is stored as active.
        dto.setActivo(true);
        diarioService.insert(diarioAssembler.fromBean(dto));
    }

    @Override
    protected boolean areEquals(DiarioDto dto, Diario diario) {
        // The server id is matched against the local diarioId, not against a separate row id.
        return dto.getId().equals(diario.getDiarioId());
    }

    @Override
    protected void borrarEntidad(Diario doomedElement) {
        // The change is recorded before the delete, so huboCambios reports it at the end of the
        // run.
        notificarCambios();
        diarioService.delete(doomedElement);
    }

    @Override
    protected void onUpdateFinished() {
        if (huboCambios()) {
            EventBus.getDefault().post(new NewspaperEditionEvent());
        }
    }

    public DiarioCallback(DiarioService diarioService, DiarioAssembler diarioAssembler) {
        this.diarioService = diarioService;
        this.diarioAssembler = diarioAssembler;
    }

    // Only newspapers that were not added manually by the user are synced against the server list
    @Override
    protected void revisarEntidadesBase(List<DiarioDto> serverList, List<Diario> localList) {
        // forRemove holds only the newspapers whose getAddedManually is false, and just that list
        // is passed to the base comparison.
        ArrayList<Diario> forRemove = new ArrayList<>();

        for (Diario d:localList) {
            if (!d.getAddedManually()) {
                forRemove.add(d);
            }
        }

        super.revisarEntidadesBase(serverList, forRemove);
    }
}
