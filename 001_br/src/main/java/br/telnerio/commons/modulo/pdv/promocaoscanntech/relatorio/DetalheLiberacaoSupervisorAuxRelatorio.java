/*
 * Builds the one-line detail text shown for a supervisor release operation in a report, picking
 * its form from the operation's release type. Each case joins fixed label text from the helper
 * calls on Doc and RequisicaoProdutoMagentoEcommerce with fields of the operation, such as the
 * document, gross value, finalizer, PDV or complement, or with fields of its linked item record,
 * such as product code and name and quantities. Types with no case of their own give an empty
 * string. Nothing is shared between calls.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.math.BigDecimal;

import evlarix.integracao.anotaai.json.Doc;

/**
 * Shown only with its static detail builder, which reads nothing from the instance or from
 * RelatorioControleSupervisorPdv.
 */
public class DetalheLiberacaoSupervisorAuxRelatorio extends RegistroAuxRelatorio<RelatorioControleSupervisorPdv> {

    /**
     * The operation must be non-null. Its item record is read once before the switch and may be
     * null, except in ALTERAR_QUANTIDADE and LIBERA_QUANTIDADE, which dereference it directly.
     */
    public static String detalhe(ControleSupervisorOperacaoAuxRelatorio controleSupervisorOperacaoAuxRelatorio) {

        // This starting value is what the default branch returns.
        String detalhe = "";

        ControleSupervisorItemAuxRelatorio controleSupervisorItemAuxRelatorio = controleSupervisorOperacaoAuxRelatorio.getControleItemAux();
        switch (controleSupervisorOperacaoAuxRelatorio.getTipoLiberacao()) {

            case CARGA_BASE_LOCAL:
                detalhe = Doc.IiIIiiiiiiIiiI("");
                break;
            case ABRE_GAVETA:
                // The document and its label are appended only when the document is non-null;
                // otherwise just the first label remains.
                detalhe = Doc.IiIIiiiiiiIiiI("") + (controleSupervisorOperacaoAuxRelatorio.getDocumento() != null ? RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getDocumento() : "");
                break;
            case CANCELA_ITEM:
                // With no item record, the second label stands in place of the product code and
                // name.
                detalhe = Doc.IiIIiiiiiiIiiI("") + (controleSupervisorItemAuxRelatorio != null ? controleSupervisorItemAuxRelatorio.getCodigoNomeProduto() : RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                break;
            case ALTERAR_QUANTIDADE:
                // Joins four parts with single spaces, two of them empty, so product "X" and
                // complement "Y" give " X  Y"; a null part is written as "null".
                detalhe = String.join(" ", "",
                        controleSupervisorItemAuxRelatorio.getCodigoNomeProduto(), "",  controleSupervisorOperacaoAuxRelatorio.getComplemento());
                break;
            case CANCELA_OPERACAO:
                detalhe = Doc.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getDocumento();
                break;
            case SANGRIA:
                // The gross value is formatted by Util.formataNumero with the pattern argument
                // shown.
                detalhe = Doc.IiIIiiiiiiIiiI("") + Util.formataNumero(controleSupervisorOperacaoAuxRelatorio.getValorBruto(), "");
                break;
            case SUPRIMENTO:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + Util.formataNumero(controleSupervisorOperacaoAuxRelatorio.getValorBruto(), "");
                break;
            case LIBERAR_MEIO_PAGAMENTO:
                // The finalizer is shown only when both its code and its name pass
                // Util.stringNullOrEmpty; if either is missing, only the label is used.
                detalhe = !Util.stringNullOrEmpty(controleSupervisorOperacaoAuxRelatorio.getCodigoFinalizador()) &&
                        !Util.stringNullOrEmpty(controleSupervisorOperacaoAuxRelatorio.getNomeFinalizador())
                        ? Doc.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getCodigoFinalizador() + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getNomeFinalizador()
                        : Doc.IiIIiiiiiiIiiI("");
                break;
            case FECHAMENTO_PDV:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getPdv();
                break;
            case CORRECAO_MOVIMENTO:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                break;
            case PROGAMA_HORARIO_VERAO:
                detalhe = Doc.IiIIiiiiiiIiiI("");
                break;
            case LIBERA_QUANTIDADE:
                // A positive previous quantity selects the before-and-after form; zero or negative
                // selects the plain form. A null item or previous quantity fails here.
                if (controleSupervisorItemAuxRelatorio.getQuantidadeAnterior().compareTo(BigDecimal.ZERO) > 0) {

                    // Each quantity is formatted with its own BigDecimal scale, so a previous
                    // quantity of 2.500 keeps three decimals.
                    detalhe = Doc.IiIIiiiiiiIiiI("") + controleSupervisorItemAuxRelatorio.getCodigoNomeProduto() +
                            RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") +
                            Util.formataNumero(controleSupervisorItemAuxRelatorio.getQuantidadeAnterior(), controleSupervisorItemAuxRelatorio.getQuantidadeAnterior().scale()) + Doc.IiIIiiiiiiIiiI("") +
                            Util.formataNumero(controleSupervisorItemAuxRelatorio.getQuantidade(), controleSupervisorItemAuxRelatorio.getQuantidade().scale());
                } else {
                    // Here the quantity is concatenated through BigDecimal's toString, so 1.50
                    // prints as "1.50" unformatted.
                    detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + controleSupervisorItemAuxRelatorio.getCodigoNomeProduto() +
                            Doc.IiIIiiiiiiIiiI("") + controleSupervisorItemAuxRelatorio.getQuantidade();
                }
                break;
            case GERA_ATO_COTEPE_1704:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                break;
            case CANCELA_VENDA_ABERTA:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")+ controleSupervisorOperacaoAuxRelatorio.getDocumento();
                break;
            case REIMPRIMIR_DOCUMENTO:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                break;
            case IMPORTA_ATO_COTEPE_1704:
                detalhe = Doc.IiIIiiiiiiIiiI("");
                break;
            case IMPORTACAO_REDUCAOZ:
                detalhe = Doc.IiIIiiiiiiIiiI("");
                break;
            case ARQUIVO_MFD:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
                break;
            case LIMITE_CREDITO_OFF_LINE:
                detalhe = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + controleSupervisorOperacaoAuxRelatorio.getComplemento();
                break;
            default:
                break;

        }

        return detalhe;
    }

}
