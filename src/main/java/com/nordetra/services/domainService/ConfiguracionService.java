/*
 * Binds the generic entity service to the configuration DAO from the shared session and adds
 * nothing else.
 */
package com.nordetra.services.domainService;

import com.nordetra.dao.ConfiguracionDao;
import com.nordetra.domain.Configuracion;

public class ConfiguracionService extends DomainEntityService<Configuracion, ConfiguracionDao> {
    @Override
    protected ConfiguracionDao getDAO() {
        return daoSession.getConfiguracionDao();
    }
}
