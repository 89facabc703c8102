/*
 * Queries shelves by id, order, section and active flag, with lists sorted by order and then by
 * section. Deleting a shelf also removes its newspapers through DiarioService.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.EstanteDao;
import com.nordetra.domain.Estante;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class EstanteService extends DomainEntityService<Estante, EstanteDao> {
    public EstanteService() { }

    @Override
    protected EstanteDao getDAO() {
        return daoSession.getEstanteDao();
    }

    /**
     * uniqueOrThrow throws a DaoException when no row has this id.
     */
    public Estante getById(Long id) {
        QueryBuilder<Estante> builder = getDAO().queryBuilder();
        builder.where(EstanteDao.Properties.Id.eq(id));
        return builder.uniqueOrThrow();
    }

    /**
     * Throws unless exactly one shelf has this Orden value.
     */
    public Estante getByOrden(Long orden) {
        QueryBuilder<Estante> builder = getDAO().queryBuilder();
        builder.where(EstanteDao.Properties.Orden.eq(orden));
        builder.orderAsc(EstanteDao.Properties.Orden);
        return builder.uniqueOrThrow();
    }
    /**
     * Sorts by Orden, and shelves with equal Orden come out by Seccion.
     */
    public List<Estante> getAll(){
        QueryBuilder<Estante> builder = getDAO().queryBuilder();
        builder.orderAsc(EstanteDao.Properties.Orden, EstanteDao.Properties.Seccion);
        return builder.list();
    }

    /**
     * Same ordering as getAll, limited to shelves whose Active flag is true.
     */
    public List<Estante> getAllActives() {
        QueryBuilder<Estante> builder = getDAO().queryBuilder();
        builder.where(EstanteDao.Properties.Active.eq(true));
        builder.orderAsc(EstanteDao.Properties.Orden, EstanteDao.Properties.Seccion);
        return builder.list();
    }

    /**
     * The newspapers are removed first, and deleteBySeccion also clears the whole session cache
     * before the shelf row itself is deleted.
     */
    @Override
    public void delete(Estante estante) {
        DiarioService service = new DiarioService();
        service.deleteBySeccion(estante.getSeccion());
        super.delete(estante);
    }

    /**
     * Throws unless exactly one shelf has this section number.
     */
    public Estante getBySection(int section) {
        QueryBuilder<Estante> builder = getDAO().queryBuilder();
        builder.where(EstanteDao.Properties.Seccion.eq(section));
        return builder.uniqueOrThrow();
    }
}
