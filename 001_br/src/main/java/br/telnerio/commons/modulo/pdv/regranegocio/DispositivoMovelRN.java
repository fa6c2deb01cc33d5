/*
 * Business rules for mobile devices, built on the generic rule base class with a
 * DispositivoMovelDAO. getGrid builds the listing with its columns, one equality filter on the SIM
 * id and two sort orders. gravar first looks for an already stored device with the same device id;
 * if one is found, it copies that record's id and remote-release flag onto the incoming entity
 * before calling the inherited save.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DispositivoMovelDAO;
import br.telnerio.commons.domain.pojo.DispositivoMovel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.ArrayList;
import java.util.List;

public class DispositivoMovelRN extends AbstractRegraNegocio<DispositivoMovel, DispositivoMovelDAO> {

    /**
     * Instances come from the shared rule pool rather than being built by each caller.
     */
    public static DispositivoMovelRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DispositivoMovelRN.class);
    }

    public DispositivoMovelRN() {
        super(new DispositivoMovelDAO());
    }

    public DispositivoMovelRN(DispositivoMovelDAO dao) {
        super(dao);
    }

    @Override
    public GridControler<DispositivoMovelRN> getGrid(Sessao sessao) {
        List<ColunaSQL> fields = new ArrayList<>();
        fields.add(new ColunaSQL("", ProductBatch.IiIIiiiiiiIiiI(""), 0, false));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50, true));
        fields.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, false));
        GridControler<DispositivoMovelRN> grid = new GridControler<DispositivoMovelRN>(sessao, this, fields);
        // The listing is limited to rows whose filter column equals the numeric id of
        // EnumSimNao.SIM.
        grid.addCondicao(new Condicao(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        grid.addOrdem(new Ordem(""));
        grid.addOrdem(new Ordem(ProductBatch.IiIIiiiiiiIiiI("")));
        return grid;
    }

    public void gravar(Sessao sessao, DispositivoMovel entidade) throws UnicoMensagemUsuarioException {
        // The code stays 0 when no stored device is matched and becomes 1 when one is, and it is
        // passed to the inherited save.
        int operacao = 0;

        // With no device id there is no lookup, so the entity is saved with code 0 and its own id.
        if (!Util.stringNullOrEmpty(entidade.getDeviceId())) {
            DispositivoMovel dispositivoMovelEncontrado = null;
            List<DispositivoMovel> lista = ((DispositivoMovelDAO) getDao()).buscarPorDeviceID(entidade.getDeviceId());

            if (!Util.listNullOrEmpty(lista)) {
                /*
                 * Com mais de um registro para o mesmo deviceID, usa o que tiver o mesmo modelo e fabricante
                 */
                if (lista.size() > 1) {
                    // With several records for one device id, a record matches only if its model
                    // matches ignoring case and its manufacturer matches exactly. If none match,
                    // nothing is reused even though records exist.
                    dispositivoMovelEncontrado = lista
                            .stream()
                            .filter(listDevice -> {
                                if (listDevice.getModelo() != null && listDevice.getModelo().equalsIgnoreCase(entidade.getModelo())
                                        && listDevice.getFabricante() != null && listDevice.getFabricante().equals(entidade.getFabricante())
                                ) {
                                    return true;
                                }
                                return false;
                            })
                            .findFirst()
                            .orElse(null);
                } else {
                    // A single record is reused without checking model or manufacturer.
                    dispositivoMovelEncontrado = lista.get(0);
                }
            }

            if (dispositivoMovelEncontrado != null) {
                operacao = 1;
                // The stored id and remote-release flag replace whatever the incoming entity
                // carried, so the remote-release setting kept on the stored record survives a new
                // registration from the device.
                entidade.setId(dispositivoMovelEncontrado.getId());
                entidade.setRealizaLiberacaoRemota(dispositivoMovelEncontrado.isRealizaLiberacaoRemota());
            }
        }

        gravar(operacao, entidade, sessao);
    }

    public List<DispositivoMovel> buscaDevicesLiberadosAutorizacaoRemota() {
        return ((DispositivoMovelDAO) getDao()).buscaDevicesLiberadosAutorizacaoRemota();
    }
}
