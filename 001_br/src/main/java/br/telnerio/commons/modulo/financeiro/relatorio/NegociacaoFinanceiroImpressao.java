/*
 * Builds a printable statement for one financial negotiation on a UViewer: a header line about the
 * client, a nine-column table of the original documents with a totals footer, a five-column nested
 * table of the down payment and the new documents with their total, a place-and-date line and
 * three signature blocks. Every inicio call on the viewer is matched by its fim call in nested
 * order, and all titles, labels and date patterns come from the two helper classes' string calls.
 * The only exit before the viewer is built is the null return for an unknown negotiation id.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.List;

import evdemex.helper.CorrigeMovimentoHelper;

public class NegociacaoFinanceiroImpressao extends AbstractRelatorio
{
    /**
     * Returns null when NegociacaoFinanceiroRN finds no negotiation for idNegociacao; otherwise
     * returns the viewer after fimRelatorio, with tipoRel passed unchanged to the UViewer
     * constructor.
     */
    public UViewer getRelatorio(Sessao sessao, Long idNegociacao, int tipoRel) throws UnicoMensagemUsuarioException
    {
        NegociacaoFinanceiro obj = NegociacaoFinanceiroRN.getInstance().buscarPorId(idNegociacao);
        if (obj == null)
        {
            return null;
        }
        final String titulo = RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("");
        // Nine widths, one per escreveColuna call in each origin row and matching footer positions
        // 1 to 9.
        final int[] ladoCol = {20, 20, 10, 10, 10, 10, 10, 10, 10};
        UViewer ret = new UViewer(true, titulo, tipoRel, "", ladoCol);
        ret.setFonte(new Font(Font.HELVETICA, 6.0f, Font.NORMAL));
        ret.inicioRelatorio();
        // When no client entity is found, the else branch prints a shorter header carrying only
        // the negotiation id.
        final Entidade entidade = EntidadeRN.getInstance().buscarPorId(obj.getIdCliente());
        if (entidade != null)
        {
            // A legal person gets the razão social and inscrição estadual in the header, anyone
            // else the name and RG; the CPF/CNPJ is formatted by CPFCNPJ in both cases.
            final boolean juridica = entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA);
            // insert(0, ...) on a new, empty builder places the text at the start exactly as
            // append would, so the pieces read in the order written.
            String obs = new StringBuilder()
                    .insert(0, CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")).append(obj.getId())
                    .append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")).append(
                            juridica ? entidade.getRazaoSocial() : entidade.getNome()).append(
                            juridica ? CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")
                                    : RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")).append(
                            CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf())).append(
                            juridica ? new StringBuilder()
                                    .insert(0, CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")).append(
                                            entidade.getInscricaoEstadual()).toString()
                                    : new StringBuilder()
                                    .insert(0, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""))
                                    .append(entidade.getRg()).toString()).toString();
            ret.escreveTexto(obs);
        }
        else
        {
            String obs = new StringBuilder()
                    .insert(0, CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""))
                    .append(obj.getId()).toString();
            ret.escreveTexto(obs);
        }
        ret.saltaLinha();
        ret.inicioTitulo();
        // Nine titles for the nine columns; false is passed for the four text and date columns and
        // true for the five amount columns, with the sixth title left empty.
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), true);
        ret.escreveTitulo("", true);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), true);
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), true);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), true);
        ret.fimTitulo();
        // When the list is null, neither rows nor footer are printed; an empty list still prints a
        // footer whose totals are all zero.
        List<FinanceiroDado> listaOrigem = NegociacaoFinanceiroOrigemRN.getInstance().buscaListaDocumentosEscolhidosPorNegociacao(idNegociacao);
        if (listaOrigem != null)
        {
            // Each row's amounts are added to these running sums, so a row with a null amount
            // would make BigDecimal.add throw.
            BigDecimal valorTotal = BigDecimal.ZERO;
            BigDecimal descontoTotal = BigDecimal.ZERO;
            BigDecimal jurosTotal = BigDecimal.ZERO;
            BigDecimal multaTotal = BigDecimal.ZERO;
            BigDecimal liquidoTotal = BigDecimal.ZERO;
            for (FinanceiroDado aux : listaOrigem)
            {
                ret.inicioLinha();
                ret.escreveColuna(aux.getTipoDocumento().getDescricao());
                ret.escreveColuna(aux.getDocumento());
                ret.escreveColuna(aux.getEmissao());
                ret.escreveColuna(aux.getVencimento());
                ret.escreveColuna(aux.getValor(), 2);
                ret.escreveColuna(aux.getDesconto(), 2);
                ret.escreveColuna(aux.getJuros(), 2);
                ret.escreveColuna(aux.getMulta(), 2);
                ret.escreveColuna(aux.getValorLiquidoNegociado(), 2);
                ret.fimLinha();
                valorTotal = valorTotal.add(aux.getValor());
                descontoTotal = descontoTotal.add(aux.getDesconto());
                jurosTotal = jurosTotal.add(aux.getJuros());
                multaTotal = multaTotal.add(aux.getMulta());
                liquidoTotal = liquidoTotal.add(aux.getValorLiquidoNegociado());
            }
            ret.inicioRodape();
            // Footer cells sit under the table columns: 1 blank, 4 the label, 5 to 9 the totals;
            // two documents with valor 100 and 50 and desconto 10 and 0 give 150 under column 5
            // and 10 under column 6.
            ret.escreveRodape(1, "");
            ret.escreveRodape(4, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            ret.escreveRodape(5, valorTotal, 2);
            ret.escreveRodape(6, descontoTotal, 2);
            ret.escreveRodape(7, jurosTotal, 2);
            ret.escreveRodape(8, multaTotal, 2);
            ret.escreveRodape(9, liquidoTotal, 2);
            ret.fimRodape();
        }
        ret.saltaLinha();
        ret.escreveTexto(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        // Widths for the nested five-column table opened by inicioNivel and closed by fimNivel
        // after the destination footer.
        final int[] tamanhos = new int[5];
        tamanhos[0] = 15;
        tamanhos[1] = 100;
        tamanhos[2] = 100;
        tamanhos[3] = 50;
        tamanhos[4] = 50;
        ret.inicioNivel(tamanhos);
        ret.inicioTitulo();
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), false);
        ret.escreveTitulo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), true);
        ret.fimTitulo();
        // A fresh total for this section; the origin total was scoped to the block above.
        BigDecimal valorTotal = BigDecimal.ZERO;
        // The down payment row is printed only when Util.bigDecimalNullOrZero rejects the value;
        // it shows 0 in the number column, ahead of the installments numbered from 1, and counts
        // toward the section total.
        if (!Util.bigDecimalNullOrZero(obj.getValorEntrada()))
        {
            ret.inicioLinha();
            ret.escreveColuna(0);
            ret.escreveColuna("");
            ret.escreveColuna("");
            ret.escreveColuna("");
            ret.escreveColuna(obj.getValorEntrada(), 2);
            ret.fimLinha();
            valorTotal = valorTotal.add(obj.getValorEntrada());
        }
        List<NegociacaoFinanceiroDestino> listaDestinos = NegociacaoFinanceiroDestinoRN.getInstance().buscarDocumentosDestinoPorNegociacao(idNegociacao);
        if (listaDestinos != null)
        {
            // Installments are numbered 1, 2, 3 in list order; the document type is looked up per
            // row, with a blank description when it is not found.
            int cont = 1;
            for (NegociacaoFinanceiroDestino aux : listaDestinos)
            {
                TipoDocumentoFinanceiro tc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(aux.getIdTipoDocumento());
                ret.inicioLinha();
                ret.escreveColuna(cont++);
                ret.escreveColuna(tc != null ? tc.getDescricao() : "");
                ret.escreveColuna(aux.getDocumento());
                ret.escreveColuna(aux.getVencimento());
                ret.escreveColuna(aux.getValor(), 2);
                ret.fimLinha();
                valorTotal = valorTotal.add(aux.getValor());
            }
            ret.inicioRodape();
            // Total includes the down payment: an entry of 200 plus installments of 300 and 300
            // prints 800. With a null destination list, a down payment row still prints but no
            // footer does.
            ret.escreveRodape(1, "");
            ret.escreveRodape(4, CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
            ret.escreveRodape(5, valorTotal, 2);
            ret.fimRodape();
        }
        ret.fimNivel();
        saltaXLinhas(ret, 1);
        ret.escreveTexto(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
        saltaXLinhas(ret, 2);
        // The branch city from the session is followed by the negotiation date formatted three
        // times, each with its own pattern, joined by helper text.
        ret.escreveTextoSemFundo(sessao.getFilial().getCidade() + CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(obj.getData(), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")) +
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") +
                Util.formataDataHora(obj.getData(), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")) +
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI("") +
                Util.formataDataHora(obj.getData(), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")) +
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        saltaXLinhas(ret, 4);
        final int[] ladosAss = {20, 20};
        // Two columns of width 20, so each signature row fills both cells.
        ret.inicioNivel(ladosAss);
        escreveCampoAssinatura(ret, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""),
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        escreveCampoAssinatura(ret, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""),
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        escreveCampoAssinatura(ret, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""),
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        ret.fimNivel();
        ret.fimRelatorio();
        return ret;
    }

    /**
     * Writes a row of two fixed labels, then a row with nome and campo under them, then six blank
     * lines of space before the next block.
     */
    private void escreveCampoAssinatura(UViewer viewer, String nome, String campo)
    {
        viewer.inicioLinha();
        viewer.escreveColuna(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
        viewer.escreveColuna(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""));
        viewer.fimLinha();
        viewer.inicioLinha();
        viewer.escreveColuna(nome);
        viewer.escreveColuna(campo);
        viewer.fimLinha();
        saltaXLinhas(viewer, 6);
    }

    private void saltaXLinhas(UViewer viewer, int x)
    {
        // Calls saltaLinha x times; with x of zero or less nothing is written.
        for (int i = 0; i < x; i++)
        {
            viewer.saltaLinha();
        }
    }
}
