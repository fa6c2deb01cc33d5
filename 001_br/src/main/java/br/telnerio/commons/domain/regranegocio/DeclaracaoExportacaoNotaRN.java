/*
 * Saves and loads the three-level tree below an export declaration: notes, their items, and the
 * indirect exports of each item. gravarLista walks the tree top-down and inserts each parent
 * first, so that its generated id can be stamped on its children before they are inserted.
 * buscarListaPorDeclaracao walks the same tree for reading. It fetches each level from its own
 * rule class and fills display fields such as number, series, date, entity, product and unit from
 * maps returned by NotaFiscalRN and NotaFiscalItemRN. Reading makes one invoice lookup for each
 * note, each item and each indirect export.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.DeclaracaoExportacaoNotaDAO;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoIndireta;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNota;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNotaItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class DeclaracaoExportacaoNotaRN extends AbstractRegraNegocio<DeclaracaoExportacaoNota, DeclaracaoExportacaoNotaDAO> {

    public DeclaracaoExportacaoNotaRN() {
        super(new DeclaracaoExportacaoNotaDAO());
    }

    public DeclaracaoExportacaoNotaRN(DeclaracaoExportacaoNotaDAO dao) {
        super(dao);
    }

    public static DeclaracaoExportacaoNotaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DeclaracaoExportacaoNotaRN.class);
    }

    /**
     * The declaration must already exist, since its id is written into every note. Each note needs
     * a non-null item list and each item a non-null indirect list, while an empty list simply
     * skips that level. Nothing here deletes old rows, so a caller that rewrites a declaration
     * clears it first with excluirPorDeclaracao.
     */
    public void gravarLista(Sessao sessao, Long idDeclaracaoExportacao, List<DeclaracaoExportacaoNota> declaracaoExportacaoNotaList) throws UnicoMensagemUsuarioException {
        for (DeclaracaoExportacaoNota declaracaoExportacaoNota : declaracaoExportacaoNotaList) {
            declaracaoExportacaoNota.setIdDeclaracaoExportacao(idDeclaracaoExportacao);
            // incluir returns the new note id, which is why the note is inserted before its items.
            Long id = incluir(declaracaoExportacaoNota, sessao);
            for (DeclaracaoExportacaoNotaItem item : declaracaoExportacaoNota.getItens()) {
                item.setIdDeclaracaoExportacaoNota(id);
                Long idItem = DeclaracaoExportacaoNotaItemRN.getInstance().incluir(item, sessao);
                for (DeclaracaoExportacaoIndireta indireta : item.getExportacoesIndiretas()) {
                    indireta.setIdDeclaracaoExportacaoNotaItem(idItem);
                    DeclaracaoExportacaoIndiretaRN.getInstance().incluir(indireta, sessao);

                }
            }
        }
    }

    public void excluirPorDeclaracao(Long idDeclaracao) {
        getDao().excluirPorDeclaracao(idDeclaracao);
    }

    public List<DeclaracaoExportacaoNota> buscarListaPorDeclaracao(Long idDeclaracao) {
        List<DeclaracaoExportacaoNota> notas = getDao().buscarListaPorDeclaracao(idDeclaracao);
        for (DeclaracaoExportacaoNota nt : notas) {

            // One map is built per note. The four key expressions passed in here are the same ones
            // read back below, so a change to the keys in one place must be mirrored in the other.
            Map<String, Object> buscaNota = NotaFiscalRN.getInstance().buscarValoresPorID(nt.getIdNotaFiscal(), ColunaParametro.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""));

            nt.setNumeroNotaFiscal((String) buscaNota.get(ColunaParametro.IiIIiiiiiiIiiI("")));
            nt.setSerieNotaFiscal((String) buscaNota.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
            nt.setDataEmissaoNotaFiscal((LocalDate) buscaNota.get(ColunaParametro.IiIIiiiiiiIiiI("")));
            nt.setEntidadeNotaFiscal((String) buscaNota.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));

            // Items are looked up by the declaration note's own id, not by its invoice, so only
            // items saved under this note come back.
            List<DeclaracaoExportacaoNotaItem> itens = DeclaracaoExportacaoNotaItemRN.getInstance().buscarItensPorDeclaracaoNota(nt.getId());
            for (DeclaracaoExportacaoNotaItem i : itens) {
                Map<String, Object> buscaNotaItem = NotaFiscalItemRN.getInstance().buscarValoresPorID(
                        i.getIdNotaFiscalItem(),
                        ColunaParametro.IiIIiiiiiiIiiI(""),
                        DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
                        ColunaParametro.IiIIiiiiiiIiiI(""),
                        DavUltimaVendaREST.IiIIiiiiiiIiiI(""));

                i.setCodigoProduto((String) buscaNotaItem.get(ColunaParametro.IiIIiiiiiiIiiI("")));
                i.setDescricaoProduto((String) buscaNotaItem.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
                i.setDescricaoUnidadeMedida((String) buscaNotaItem.get(ColunaParametro.IiIIiiiiiiIiiI("")));
                // The decimal places come from UnidademedidaRN, which is given the Long read from
                // the item map.
                i.setCasasDecimaisUnidadeMedida(UnidademedidaRN.getInstance().getCasasDecimais((Long) buscaNotaItem.get(DavUltimaVendaREST.IiIIiiiiiiIiiI(""))));

                List<DeclaracaoExportacaoIndireta> indiretas =
                        DeclaracaoExportacaoIndiretaRN.getInstance().buscarExportacaoIndiretaPorItem(i.getId());

                for (DeclaracaoExportacaoIndireta ind : indiretas) {
                    Map<String, Object> buscaNotaIndireta = NotaFiscalRN.getInstance().buscarValoresPorID(
                            ind.getIdNotaFiscalExportacaoIndireta(),
                            ColunaParametro.IiIIiiiiiiIiiI(""),
                            DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
                            ColunaParametro.IiIIiiiiiiIiiI(""),
                            DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
                    ind.setNumeroNotaFiscal((String) buscaNotaIndireta.get(ColunaParametro.IiIIiiiiiiIiiI("")));
                    ind.setSerieNotaFiscal((String) buscaNotaIndireta.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
                    ind.setDataNotaFiscal((LocalDate) buscaNotaIndireta.get(ColunaParametro.IiIIiiiiiiIiiI("")));
                    ind.setEntidade((String) buscaNotaIndireta.get(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
                    // The unit text and the rounding scale are taken from the parent item's map
                    // (buscaNotaItem), not from the indirect note's map, so each indirect export
                    // is shown in its item's unit.
                    ind.setUnidadeMedida((String) buscaNotaItem.get(ColunaParametro.IiIIiiiiiiIiiI("")));
                    // Rescales the stored quantity to the unit's decimal places with banker's
                    // rounding. For example, 2.345 at 2 places becomes 2.34, 2.355 becomes 2.36,
                    // and 2.5 at 0 places becomes 2.
                    ind.setQuantidadeExportada(ind.getQuantidadeExportada().
                            setScale(UnidademedidaRN.getInstance().getCasasDecimais((Long) buscaNotaItem.get(DavUltimaVendaREST.IiIIiiiiiiIiiI(""))),
                                    RoundingMode.HALF_EVEN));
                }
                i.setExportacoesIndiretas(indiretas);
            }
            nt.setItens(itens);
        }
        return notas;
    }

}
