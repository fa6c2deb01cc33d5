/*
 * Builds a NaoVenda record from a key/value map and stores it through the inherited incluir, and
 * defines the columns of its grid. Before the record is filled, the map's client, seller and
 * branch codes are turned into ids through the EntidadeCommonRN and FilialCommonRN singletons, so
 * those lookups always run before the insert. getInstance returns the instance held by
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.dao.NaoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaoVenda;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evdemex.servidor.facade.FinalizadorFacade;

public class NaoVendaCommonRN extends AbstractRegraNegocio<NaoVenda, NaoVendaCommonDAO> {

    public NaoVendaCommonRN() {
        super(new NaoVendaCommonDAO());
    }

    public NaoVendaCommonRN(NaoVendaCommonDAO daoCast) {
        super(daoCast);
    }

    /**
     * Each map value is cast to the type its setter needs, so a value of another type fails with
     * ClassCastException before anything is stored. A key that is absent gives a null field.
     */
    public void criaNaoVendaPorMap(Sessao sessao, HashMap<String, Object> map) throws UnicoMensagemUsuarioException {
        NaoVenda naoVenda = new NaoVenda();
        Entidade entidade = null;
        Long idEntidade = (Long) map.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));

        // An id that is null or equal to zero (5 >> 3) makes the code look the client up by its
        // code instead. For example, an id of 0 goes to buscarPorCodigo, while an id of 42 goes to
        // buscarPorId.
        if ((idEntidade != null) && (!idEntidade.equals((long) (5 >> 3)))) {
            entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);
        } else {
            entidade = EntidadeCommonRN.getInstance()
                    .buscarPorCodigo((String) map.get(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        }

        Entidade entidadeVendedor = EntidadeCommonRN.getInstance()
                .buscarVendedorPorCodigoApogeus((String) map.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        Filial filial = FilialCommonRN.getInstance().buscarPorCodigo((String) map.get(PdfParaLeitura.IiIIiiiiiiIiiI("")));

        // When a lookup finds no seller, client or branch, the matching id is left null and the
        // method does not fail.
        naoVenda.setIdVendedor(entidadeVendedor != null ? entidadeVendedor.getId() : null);
        naoVenda.setIdCliente(entidade != null ? entidade.getId() : null);
        naoVenda.setCodigoJustificativa((String) map.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        naoVenda.setDataNaoVenda((LocalDate) map.get(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        naoVenda.setHoraNaoVenda(((LocalDateTime) map.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))));
        naoVenda.setIdFilial(filial != null ? filial.getId() : null);
        naoVenda.setComplementoJustificativa((String) map.get(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        // The insert runs only after every field is set, and an UnicoMensagemUsuarioException from
        // incluir passes on to the caller.
        incluir(naoVenda, sessao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> lista = new ArrayList<>();

        // Each ColunaSQL gets keys fetched at runtime, a numeric argument and a boolean flag. The
        // last two entries also pass a one-element String array.
        lista.add(new ColunaSQL("", FinalizadorFacade.IiIIiiiiiiIiiI(""), 2 & 5, (2 & 5) != 0));
        lista.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x76 & 0x6d, 3 >> 1 != 0));
        lista.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x65 & 0x7e, 3 >> 1 != 0));
        lista.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), "", 0x6c & 0x77, (3 & 5) != 0,
                new String[]{PdfParaLeitura.IiIIiiiiiiIiiI("")}));
        lista.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0x7f & 0x64, (4 ^ 5) != 0,
                new String[]{PdfParaLeitura.IiIIiiiiiiIiiI("")}));
        // The column list goes to GridControler together with this instance and the caller's
        // session.
        return new GridControler<>(sessao, this, lista);
    }

    public static NaoVendaCommonRN getInstance() {
        return (NaoVendaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaoVendaCommonRN.class);
    }
}
