/*
 * Business rules for LoteTokenizacaoCpf batches, built with a default or a supplied
 * LoteTokenizacaoCpfDAO and also reachable through PoolRegraNegocio. getGrid defines the listing:
 * it assembles seven ColunaSQL entries, whose text arguments come from static decodificar helpers
 * on other classes, and hands them with the session and this instance to a GridControler. The
 * remaining methods fetch one batch by its lote id or the batches still pending processing.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.LoteTokenizacaoCpf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.pdv.dao.LoteTokenizacaoCpfDAO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class LoteTokenizacaoCpfRN extends AbstractRegraNegocio<LoteTokenizacaoCpf, LoteTokenizacaoCpfDAO> {

    public LoteTokenizacaoCpfRN() {
        super(new LoteTokenizacaoCpfDAO());
    }
    
    public LoteTokenizacaoCpfRN(LoteTokenizacaoCpfDAO dao){
    	super(dao);
    }

    public static LoteTokenizacaoCpfRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LoteTokenizacaoCpfRN.class);
    }
    
    @Override
    public GridControler<LoteTokenizacaoCpfRN> getGrid(Sessao sessao) {
    	LoteTokenizacaoCpfRN loteTokenizacaoCpf = this;
        // Raw list of ColunaSQL definitions; the class-level annotation suppresses the rawtypes
        // and unchecked warnings it causes.
        List colunas = new ArrayList();
        
        // Each entry takes two strings, an int computed as a bitwise AND of two literals, and a
        // boolean. All seven entries pass true as the boolean.
        colunas.add(new ColunaSQL("", TipoAnuncioMercadoLivreJSON.decodificar(""), 60 & 87, true));
        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x7d & 0x3e), true));
        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x75 & 0x1e), true));
        
        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x3d & 0x7e), true));
        
        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x3f & 0x7c), true));
        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x72 & 0x5d), true));

        colunas.add(new ColunaSQL(ProdutoAtualizadoIMendes.decodificar(""), TipoAnuncioMercadoLivreJSON.decodificar(""), (0x21e8 & 0x5edf), true));

        return new GridControler<LoteTokenizacaoCpfRN>(sessao, loteTokenizacaoCpf, colunas);
    }

    // The lote id is passed as a String, and whatever the DAO returns when nothing matches is
    // returned unchanged.
    public LoteTokenizacaoCpf buscarPorIdLote(String idLote) {
        return getDao().buscarPorIdLote(idLote);
    }

    // Which batches count as pending is decided by the DAO query, not here.
    public List<LoteTokenizacaoCpf> buscarListaProcessamentoPendentes() {
        return getDao().buscarListaProcessamentoPendentes();
    }

}
