/*
 * Keeps the stored per-language sharing and about-screen settings in step with the server's list,
 * through the hooks of RestWebServiceCallback. Entries are matched by their language code. None of
 * the hooks calls notificarCambios, and onUpdateFinished is not overridden, so a sync here posts
 * no event.
 */
package com.nordetra.services.restWebService;

import android.text.TextUtils;

import com.nordetra.DiariosApplication;
import com.nordetra.assemblers.IdiomaAssembler;
import com.nordetra.domain.Idioma;
import com.nordetra.dtos.IdiomaDto;
import com.nordetra.dtos.IdiomaResponseDto;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.List;

public class IdiomaCallBack extends RestWebServiceCallback<IdiomaResponseDto, IdiomaDto, Idioma> {
    /**
     * Both collaborators are read from the application object when the instance is constructed.
     */
    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private IdiomaAssembler idiomaAssembler = DiariosApplication.get().getIdiomaAssembler();

    @Override
    protected void makeRequest(GenericCallback<IdiomaResponseDto, ServerError> onCompleted) {
        DiariosApiService.get().getIdiomas(onCompleted);
    }

    @Override
    protected List<IdiomaDto> getListDTO(IdiomaResponseDto responseDto) {
        return responseDto.getIdiomasDto();
    }

    @Override
    protected List<Idioma> getEntidades() {
        return idiomaService.getAll();
    }

    @Override
    protected void actualizarEntidad(IdiomaDto dto, Idioma idioma) {
        if (datosDistintos(dto, idioma)){
            // The stored id is reused, so update replaces the existing row for this language.
            dto.setId(idioma.getId());
            idiomaService.update(idiomaAssembler.fromBean(dto));
        }
    }

    /**
     * A null field on either side counts as a difference from a set value, not as an error.
     */
    private boolean datosDistintos(IdiomaDto fromBean, Idioma fromEntity) {
        // TextUtils.equals treats two nulls as equal, so a field missing on both sides is not a
        // change.
        if (!TextUtils.equals(fromEntity.getVistaSitioCompartirGenerico(), fromBean.getVistaSitioCompartirGenerico())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getDeepLink(), fromBean.getDeepLink())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getIconoCompartirCuerpo(), fromBean.getIconoCompartirCuerpo())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getAcercaDeEmailCuenta(), fromBean.getAcercaDeEmailCuenta())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getAcercaDeEmailAsunto(), fromBean.getAcercaDeEmailAsunto())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getAcercaDeTwitterLink(), fromBean.getAcercaDeTwitterLink())) {
            return true;
        }

        if (!TextUtils.equals(fromEntity.getAcercaDeCalificarLink(), fromBean.getAcercaDeCalificarLink())) {
            return true;
        }

        // The Facebook link is the last check and decides the result only when every earlier field
        // matches.
        return !TextUtils.equals(fromEntity.getAcercaDeFacebookLink(), fromBean.getAcercaDeFacebookLink());
    }

    /**
     * Nothing is deleted here, so stored languages are left as they are.
     */
    @Override
    protected void borrarTodo() {
    }

    @Override
    protected void agregarEntidadFromDTO(IdiomaDto idiomaDto) {
        // A new language is inserted without calling notificarCambios.
        idiomaService.insert(idiomaAssembler.fromBean(idiomaDto));
    }

    @Override
    protected boolean areEquals(IdiomaDto dto, Idioma entity) {
        // Matching uses the language code from the DTO, compared with equals against the stored
        // code.
        return dto.getIdioma().equals(entity.getIdioma());
    }

    @Override
    protected void borrarEntidad(Idioma doomedElement) {
        // A stored language is removed with no change recorded.
        idiomaService.delete(doomedElement);
    }

}
