/*
 * Business rules for themes backed by TemaDAO and shared through the pooled getInstance. getGrid
 * builds a four-column list that GridControler uses to show themes. The image-path lookup passes
 * the theme id to the DAO.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;
import br.telnerio.commons.modulo.uniplusgo.dao.TemaDAO;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.ArrayList;
import java.util.List;

public class TemaRN extends AbstractRegraNegocio<Tema, TemaDAO>{

    public TemaRN() {
        super(new TemaDAO());
    }

    public static TemaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TemaRN.class);
    }

    @Override
    public GridControler<TemaRN> getGrid(Sessao sessao) {
        List<ColunaSQL> lista = new ArrayList<ColunaSQL>();

        // The first column is given width 0 and false as its last flag, unlike the other three,
        // which have positive widths and true.
        lista.add(new ColunaSQL("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 0, false));
        lista.add(new ColunaSQL("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 50, true));
        lista.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 100, true));
        lista.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 40, true));

        // The grid receives this rule instance as its data source along with the session and
        // columns.
        return new GridControler<TemaRN>(sessao, this, lista);
    }

    /**
     * Returns a Tema rather than a path, with whatever fields the DAO loads for that id.
     */
    public Tema getCaminhoImagensWeb(Long idTema){
        return getDao().getCaminhoImagensWeb(idTema);
    }
}
