/*
 * Business rules for the origin items of a disassembly, the note items it was built from. Saving
 * and deleting origins read property 966, and when it selects the ESTIMATIVA generation mode, each
 * affected note item is reloaded and passed to DesmontagemRN to refresh its disassembly status,
 * together with a value read from its note. The cancellation checks work the other way: they look
 * up origins by note model and item ids and throw a user-facing exception naming the disassemblies
 * that still use those items, so the sale cannot be cancelled while they exist.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DesmontagemOrigemDAO;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemOrigem;
import br.telnerio.commons.domain.pojo.desmontagem.FormaGeracaoDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.util.List;
import java.util.stream.Collectors;

public class DesmontagemOrigemRN extends AbstractRegraNegocio<DesmontagemOrigem, DesmontagemOrigemDAO> {

    public DesmontagemOrigemRN() {
        super(new DesmontagemOrigemDAO());
    }

    public DesmontagemOrigemRN(DesmontagemOrigemDAO dao) {
        super(dao);
    }

    public List<DesmontagemOrigem> buscarOrigensPorDesmontagem(Long idDesmontagem) {
        return getDao().buscarOrigensPorDesmontagem(idDesmontagem);
    }

    public List<DesmontagemOrigem> buscarOrigensPorModeloIdItemOrigem(ModeloNotaFiscal modeloNotaFiscal, Long... idsItensOrigem) {
        return getDao().buscarOrigensPorModeloIdItemOrigem(modeloNotaFiscal, idsItensOrigem);
    }

    public void gravarOrigens(Sessao sessao, Desmontagem desmontagem, List<DesmontagemOrigem> itensOrigem) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(itensOrigem)) {
            // 966: propriedade com a forma de geração da desmontagem
            boolean temDesmontagemEstimativa = FormaGeracaoDesmontagem.ESTIMATIVA.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 966));
            // The property is read once before the loop, so every item in one call follows the
            // same mode.
            for (DesmontagemOrigem item : itensOrigem) {
                item.setIdDesmontagem(desmontagem.getId());
                incluir(item, sessao);

                // The status refresh runs only after this origin has been inserted. Origin ids
                // with no matching note item are skipped.
                if (temDesmontagemEstimativa) {
                    NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(item.getIdItemOrigem());
                    if (notaFiscalItem != null) {
                        // One column of the item's note is read through buscarValorPorID and
                        // passed on as the operation text.
                        String operacao = (String) NotaFiscalRN.getInstance().buscarValorPorID(notaFiscalItem.getIdnotafiscal(), ParcelaIPM.IiIIiiiiiiIiiI(""));
                        DesmontagemRN.getInstance().atualizaStatusDesmontagemNotaFiscalItem(sessao, notaFiscalItem, operacao);
                    }
                }
            }
        }
    }

    /**
     * Deletes every origin of a disassembly and, in ESTIMATIVA mode, refreshes the status of each
     * note item those origins pointed to.
     */
    public void excluirItensPorDesmontagem(Sessao sessao, Long idDesmontagem) throws UnicoMensagemUsuarioException {
        // 966: propriedade com a forma de geração da desmontagem
        boolean temDesmontagemEstimativa = FormaGeracaoDesmontagem.ESTIMATIVA.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 966));

        List<DesmontagemOrigem> itensOrigem = null;

        // Origins are fetched before the delete because afterwards they can no longer be found by
        // disassembly id. In other modes no lookup is made and the list stays null.
        if (temDesmontagemEstimativa) {
            itensOrigem = getDao().buscarOrigensPorDesmontagem(idDesmontagem);
        }

        getDao().excluirOrigensPorDesmontagem(sessao, idDesmontagem);

        // This loop uses the list read before deletion. The property was read once, so both checks
        // agree on the mode.
        if (temDesmontagemEstimativa) {
            for (DesmontagemOrigem origem : itensOrigem) {
                NotaFiscalItem notaFiscalItem = NotaFiscalItemRN.getInstance().buscarPorId(origem.getIdItemOrigem());
                String operacao = (String) NotaFiscalRN.getInstance().buscarValorPorID(notaFiscalItem.getIdnotafiscal(), UF.IiIIiiiiiiIiiI(""));
                DesmontagemRN.getInstance().atualizaStatusDesmontagemNotaFiscalItem(sessao, notaFiscalItem, operacao);
            }
        }
    }

    /**
     * Checks the items of a sale operation. An operation with no items is not checked at all.
     */
    public void validaCancelamentoItensVendidos(Operacao operacao) throws UnicoMensagemUsuarioException {
        if (Util.collectionNullOrEmpty(operacao.getItens())) {
            return;
        }
        // When getModeloNfce is null or empty, the model defaults to CUPOM_FISCAL. Otherwise it is
        // resolved from that id through EnumUtils.
        ModeloNotaFiscal modelo = ModeloNotaFiscal.CUPOM_FISCAL;
        if(!Util.stringNullOrEmpty(operacao.getModeloNfce())) {
        	modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, operacao.getModeloNfce());
        }
        validaCancelamentoItensVendidos(modelo, operacao.getItens().stream().map(Item::getId).toArray(Long[]::new));
    }

    /**
     * A null model skips the check. Otherwise any origin that references one of the ids aborts
     * with an exception, so the method returns normally only when no origin is found.
     */
    public void validaCancelamentoItensVendidos(ModeloNotaFiscal modeloNotaFiscal, Long... idsItem) throws UnicoMensagemUsuarioException {
        if (modeloNotaFiscal == null) {
            return;
        }

        List<DesmontagemOrigem> itensOrigens = buscarOrigensPorModeloIdItemOrigem(modeloNotaFiscal, idsItem);
        if (!Util.listNullOrEmpty(itensOrigens)) {
            // Distinct keeps each disassembly once. For example, origins for items 10 and 11 in
            // disassembly 5 and item 12 in disassembly 7 give [5, 7].
            List<Long> idsDesmontagens = itensOrigens.stream()
                    .map(DesmontagemOrigem::getIdDesmontagem)
                    .distinct()
                    .collect(Collectors.toList());

            // Each id is turned into a display value via DesmontagemRN.buscarValorPorID, and the
            // values are joined with a separator into one string.
            String desmontagens = Util.list2String(idsDesmontagens.stream()
                    .map(idDesmontagem -> (String) DesmontagemRN.getInstance().buscarValorPorID(idDesmontagem, ""))
                    .collect(Collectors.toList())
                    , ParcelaIPM.IiIIiiiiiiIiiI(""));

            // The wording branches on the count: two or more disassemblies take the first fragment
            // and a single one takes the second. The joined values are appended in both cases.
            throw new UnicoMensagemUsuarioException(UF.IiIIiiiiiiIiiI(""),
                    ParcelaIPM.IiIIiiiiiiIiiI("") + (idsDesmontagens.size() > 1 ? UF.IiIIiiiiiiIiiI("") + desmontagens : ParcelaIPM.IiIIiiiiiiIiiI("") + desmontagens) + UF.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Maps disassembly ids to the ids of the note items they come from. It returns null, not an
     * empty list, when the input is null or empty or when no origins are found, so callers must
     * check for null.
     */
    public List<Long> buscarIdsItensNotasFiscaisEntradaPorDesmontagem(List<Long> idsDesmontagem) {
        List<Long> idsItensOrigem = null;
        // The id list is converted to a Long array for the DAO lookup. An empty input skips the
        // query.
        List<DesmontagemOrigem> desmontagemOrigens = (!Util.listNullOrEmpty(idsDesmontagem))
                ? getDao().buscarOrigensPorDesmontagem(Util.<Long>lista2Array(Long.class, idsDesmontagem))
                : null;

        if (!Util.listNullOrEmpty(desmontagemOrigens)) {
            idsItensOrigem = desmontagemOrigens.stream().map(DesmontagemOrigem::getIdItemOrigem).collect(Collectors.toList());
        }

        return idsItensOrigem;
    }

    public static DesmontagemOrigemRN getInstance() {
        return (PoolRegraNegocio.getInstance().getRegraNegocio(DesmontagemOrigemRN.class));
    }

}
