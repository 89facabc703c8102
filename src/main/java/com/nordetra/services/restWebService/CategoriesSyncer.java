/*
 * Keeps the locally stored categories and their translated names in step with the server's
 * category list. It supplies the hooks that RestWebServiceCallback drives: fetching the list,
 * reading local rows, matching by id, and inserting, updating or deleting. Each change calls
 * notificarCambios. When the run ends, huboCambios decides whether a CategoriesEvent is posted on
 * the default EventBus.
 */
package com.nordetra.services.restWebService;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Category;
import com.nordetra.dtos.api.CategoryDto;
import com.nordetra.dtos.api.CategoryNameDto;
import com.nordetra.events.CategoriesEvent;
import com.nordetra.services.domainService.CategoriesService;
import com.nordetra.services.network.BreakingNewsApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoriesSyncer extends RestWebServiceCallback<List<CategoryDto>, CategoryDto, Category> {

    /**
     * The service is read from the application object when the syncer is constructed, so the
     * application must already be set up by then.
     */
    private CategoriesService categoriesService = DiariosApplication.get().getCategoryService();

    @Override
    protected void makeRequest(GenericCallback<List<CategoryDto>, ServerError> onCompleted) {
        BreakingNewsApiService.get().getCategories(onCompleted);
    }

    @Override
    protected void borrarTodo() {
    }

    @Override
    protected List<CategoryDto> getListDTO(List<CategoryDto> categoryDtos) {
        // The response is already the list of categories, so it is handed back as is.
        return categoryDtos;
    }

    @Override
    protected List<Category> getEntidades() {
        return categoriesService.getAll();
    }

    @Override
    protected void actualizarEntidad(CategoryDto dto, Category entidad) {
        if (datosDistintos(dto, entidad)) {
            // The stored id is copied onto the DTO, so the assembled Category updates the existing
            // row instead of describing a new one.
            dto.id = entidad.getId();

            // Names are replaced as a whole: all stored names of the category are deleted, then
            // the server's names are inserted.
            DiariosApplication.get().getCategoryNameService().deleteByCategory(entidad.getId());
            DiariosApplication.get().getCategoryNameService().insertAll(DiariosApplication.get().getCategoryNameAssembler().fromBeans(dto.names));
            categoriesService.update(DiariosApplication.get().getCategoryAssembler().fromBean(dto));
            notificarCambios();
        }
    }

    @Override
    protected boolean areEquals(CategoryDto dto, Category entidad) {
        // A server category matches a local one only when their ids are equal.
        return dto.id.equals(entidad.getId());
    }

    @Override
    protected void agregarEntidadFromDTO(CategoryDto dto) {
        // The change is recorded before the insert. Then the category row is written, followed by
        // its names.
        notificarCambios();
        categoriesService.insert(DiariosApplication.get().getCategoryAssembler().fromBean(dto));

        DiariosApplication.get().getCategoryNameService().insertAll(DiariosApplication.get().getCategoryNameAssembler().fromBeans(dto.names));
    }

    @Override
    protected void onUpdateFinished() {
        if (huboCambios()) {
            EventBus.getDefault().post(new CategoriesEvent());
        }
    }

    @Override
    protected void borrarEntidad(Category entidad) {
        notificarCambios();
        // The category's names are deleted before the category itself, so no names are left behind
        // for a deleted id.
        DiariosApplication.get().getCategoryNameService().deleteByCategory(entidad.getId());
        categoriesService.delete(entidad);
    }

    private boolean datosDistintos(CategoryDto dto, Category category) {
        // The stored names are turned back into DTOs, so both sides can be compared as arrays of
        // the same type.
        List<CategoryNameDto> dtos = DiariosApplication.get().getCategoryNameAssembler().toBeans(DiariosApplication.get().getCategoryNameService().getByCategoryId(category.getId()));
        CategoryNameDto daos[] = new CategoryNameDto[dtos.size()];
        dtos.toArray(daos);

        CategoryNameDto dtosArray[] = new CategoryNameDto[dto.names.size()];
        dto.names.toArray(dtosArray);

        // Arrays.equals needs the same length, the same order and equal elements at each position.
        // The same names in a different order therefore count as a change.
        if (!Arrays.equals(dtosArray, daos)) {
            return true;
        }

        // If the names match, the category still differs when its id, name or priority does not
        // match.
        return !(dto.id.equals(category.getId()) && dto.name.equals(category.getName()) && dto.priority.equals(category.getPriority()));
    }
}
