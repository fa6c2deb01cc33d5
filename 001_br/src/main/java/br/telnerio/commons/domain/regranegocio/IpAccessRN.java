/*
 * Records IP access entries and checks whether one exists, working through IpAccessDAO and the
 * base class insert. getInstance hands out the instance held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.IpAccessDAO;
import br.telnerio.commons.domain.pojo.IpAccess;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;

public class IpAccessRN extends AbstractRegraNegocio<IpAccess, IpAccessDAO> {
    public IpAccessRN() {
        super(new IpAccessDAO());
    }

    /**
     * Stamps the new record with the current date and time from DataHoraFactory. The IP and type
     * are stored as given, without checks, before the inherited incluir runs with the session.
     */
    public void save(Sessao sessao, String ip, TypeIpAccess typeIpAccess) throws UnicoMensagemUsuarioException {
        IpAccess ipAccess = new IpAccess();
        ipAccess.setDate(DataHoraFactory.getDataHora());
        ipAccess.setIp(ip);
        ipAccess.setType(typeIpAccess);
        this.incluir(ipAccess, sessao);
    }

    /**
     * The answer depends on both the IP and the access type; it comes straight from the DAO.
     */
    public boolean ipExists(String ip, TypeIpAccess typeAccess) {
        return this.getDao().ipExists(ip, typeAccess);
    }

    public static IpAccessRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(IpAccessRN.class);
    }
}
