/*
 * Builds a sales report grouped by point-of-sale number. Sales from the shared report object are
 * bucketed per PDV in ascending order and written one row per payment finalizer, followed by a
 * subtotal footer for each PDV and a grand total. The isDav flag adds one extra column throughout,
 * so the widths, titles, row cells and the footer position of the finalizer total must all change
 * together. After the totals, the shared report's finalizer grouping and tax sections are
 * appended, and the viewer's output is returned. Static helpers at the end turn an object into a
 * String, one of them by XORing its characters with two alternating keys.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class VendasPorECFAgrupamentoECF {
    /**
     * Supplies the sales, the viewer, the ordering, the item lines and the trailing sections; this
     * class only arranges the PDV grouping and the per-row layout around them.
     */
    private VendasPorECFRelatorio relatorio;

    public VendasPorECFAgrupamentoECF(VendasPorECFRelatorio relatorio) {
        this.relatorio = relatorio;
    }

    /**
     * Call order matters: the viewer is opened, then parameters and titles are written, then rows
     * and footers, and fimRelatorio runs before getRemessa collects the output.
     */
    public Remessa imprimirRelatorio(SaidaRelatorio saida, boolean imprimirCabecalho,
            boolean imprimirFiltros, boolean imprimirTotais, boolean  isDav) throws UnicoMensagemUsuarioException {
        UViewer viewer;
        // TreeMap keeps PDVs in ascending numeric order so the groups print sorted; a null PDV
        // number would make put throw under natural ordering.
        Map<Integer, PdvAuxVendasECF> pdvs = new TreeMap<Integer, PdvAuxVendasECF>();
        for (VendasPorECFVenda venda : relatorio.getVendas().values()) {
            PdvAuxVendasECF pdvAux = pdvs.get(venda.getPdv());
            if (pdvAux == null) {
                pdvAux = new PdvAuxVendasECF(venda.getPdv());
                pdvs.put(venda.getPdv(), pdvAux);
            }
            pdvAux.addVenda(venda);
        }
        if(isDav){
            // Twenty widths in DAV mode against nineteen otherwise; the extra 11 sits before the
            // last two, matching the DAV number cell written after the consumer document in each
            // row.
            viewer = relatorio.getUViewer(saida, new int[]{5, 6, 15, 15, 10, 10, 11, 7, 10, 10, 10, 10, 10, 10, 7, 15, 15, 11, 10, 10});
        }else{
            viewer = relatorio.getUViewer(saida, new int[]{5, 6, 15, 15, 10, 10, 11, 7, 10, 10, 10, 10, 10, 10, 7, 15, 15, 10, 10});
        }
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 7, Font.NORMAL));
        relatorio.escreveParametros(viewer, imprimirCabecalho, imprimirFiltros, imprimirTotais);
        // The title count must equal the column count: seventeen fixed titles, one more in DAV
        // mode, then the two finalizer titles.
        viewer.inicioTitulo();
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false);
        if(isDav){
            viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), false);
        }
        viewer.escreveTitulo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConversorResultSet.IiIIiiiiiiIiiI(""), true);
        
        viewer.fimTitulo();
        // One accumulator is reused for every PDV and cleared after its footer, while the other
        // accumulates those subtotals into the grand total.
        VendasPorECFTotalizadorRelatorio totalizadorPdv = new VendasPorECFTotalizadorRelatorio();
        VendasPorECFTotalizadorRelatorio totalizadorGeral = new VendasPorECFTotalizadorRelatorio();
        for (PdvAuxVendasECF pdvAux : pdvs.values()) {
            for (VendasPorECFVenda venda : relatorio.ordenarVendas(pdvAux.getVendas())) {
                // A sale with no finalizers still gets one row; with finalizers, cont numbers the
                // rows from 1 so only the first row carries the sale columns.
                if (Util.mapNullOrEmpty(venda.getFinalizadores())) {
                    escreveVenda(viewer, pdvAux, venda, null, 1, isDav);
                } else {
                    int cont = 1;
                    for (Integer idFinalizadora : venda.getFinalizadores().keySet()) {
                        VendasPorECFFinalizadorVenda finalizador = venda.getFinalizadores().get(idFinalizadora);
                        escreveVenda(viewer, pdvAux, venda, finalizador, cont++,  isDav);
                    }
                }
                // Totalized once per sale, not once per finalizer row, so a sale paid with two
                // finalizers is still counted once.
                totalizadorPdv.totalizarVenda(venda);
                if (relatorio.isImprimirItens()) {
                    relatorio.escreveItens(viewer, venda,  isDav);
                }
            }
            // The footer label is a fixed prefix followed by the PDV number.
            escreveRodape(viewer, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + pdvAux.getPdv(), totalizadorPdv,  isDav);
            // totalizarGeral must run before zerarValores; in the reverse order the grand total
            // would receive zeroed values.
            totalizadorGeral.totalizarGeral(totalizadorPdv);
            totalizadorPdv.zerarValores();
        }
        viewer.saltaLinha();
        // The grand total reuses the same footer layout after a blank line, so its column
        // positions line up with the PDV subtotals.
        escreveRodape(viewer, ConversorResultSet.IiIIiiiiiiIiiI(""), totalizadorGeral,  isDav);
        relatorio.escreveAgrupamentoFinalizadores(viewer);
        relatorio.escreveTributacoes(viewer);
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes a single row. When cont is 1 it fills the sale columns; on later calls it writes
     * blanks so extra finalizers line up under the same sale. The escreveColunaComFundo variant is
     * used for every cell whenever item lines follow the sale, and escreveColuna otherwise.
     */
    private void escreveVenda(UViewer viewer, PdvAuxVendasECF pdvAux, VendasPorECFVenda venda,
            VendasPorECFFinalizadorVenda finalizador, int cont, boolean isDav) {
        viewer.inicioLinha();
        if (cont == 1) {
            if (relatorio.isImprimirItens()) {
                viewer.escreveColunaComFundo(pdvAux.getPdv().intValue());
                viewer.escreveColunaComFundo(venda.getFilial());
                viewer.escreveColunaComFundo(venda.getNomeUsuario(), 12);
                viewer.escreveColunaComFundo(venda.getNomeVendedor());
                viewer.escreveColunaComFundo(venda.getData());
                viewer.escreveColunaComFundo(Util.formataDataHora(venda.getHora(), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
                viewer.escreveColunaComFundo(venda.getDocumento());
                viewer.escreveColunaComFundo(venda.getCcfGNF().intValue());
                viewer.escreveColunaComFundo(venda.getValorBruto(), 2);
                viewer.escreveColunaComFundo(venda.getDescontos(), 2);
                viewer.escreveColunaComFundo(venda.getAcrescimos(), 2);
                viewer.escreveColunaComFundo(venda.getValorVenda(), 2);
                // The returns column adds exchange to returns, and the net column subtracts
                // exchange. For example, returns 10, exchange 5 and net 100 print as 15 and 95.
                // The footer uses the same formulas.
                viewer.escreveColunaComFundo(venda.getValorDevolucao().add(venda.getValorTroca()), 2);
                viewer.escreveColunaComFundo(venda.getValorLiquido().subtract(venda.getValorTroca()), 2);
                viewer.escreveColunaComFundo(venda.getCancelado());
                viewer.escreveColunaComFundo(venda.getConsumidorNome());
                viewer.escreveColunaComFundo(venda.getConsumidorCnpjCpf());
                if(isDav){
                    viewer.escreveColunaComFundo(venda.getNumeroDav());
                }
            } else {
                viewer.escreveColuna(pdvAux.getPdv().intValue());
                viewer.escreveColuna(venda.getFilial());
                viewer.escreveColuna(venda.getNomeUsuario(), 12);
                viewer.escreveColuna(venda.getNomeVendedor());
                viewer.escreveColuna(venda.getData());
                viewer.escreveColuna(Util.formataDataHora(venda.getHora(), ConversorResultSet.IiIIiiiiiiIiiI("")));
                viewer.escreveColuna(venda.getDocumento());
                viewer.escreveColuna(venda.getCcfGNF().intValue());
                viewer.escreveColuna(venda.getValorBruto(), 2);
                viewer.escreveColuna(venda.getDescontos(), 2);
                viewer.escreveColuna(venda.getAcrescimos(), 2);
                viewer.escreveColuna(venda.getValorVenda(), 2);
                viewer.escreveColuna(venda.getValorDevolucao().add(venda.getValorTroca()), 2);
                viewer.escreveColuna(venda.getValorLiquido().subtract(venda.getValorTroca()), 2);
                viewer.escreveColuna(venda.getCancelado());
                viewer.escreveColuna(venda.getConsumidorNome());
                viewer.escreveColuna(venda.getConsumidorCnpjCpf());
                if(isDav){
                    viewer.escreveColuna(venda.getNumeroDav());
                }
            }
        } else {
            // The number of blanks must match the sale columns written above, including the DAV
            // cell, or the finalizer cells would shift left under the wrong titles.
            if (relatorio.isImprimirItens()) {
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                viewer.escreveColunaComFundo("");
                if(isDav){
                    viewer.escreveColunaComFundo("");
                }
            } else {
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                viewer.escreveColuna("");
                if(isDav){
                    viewer.escreveColuna("");
                }
            }
        }
        // With no finalizer, a fixed label and a zero amount fill the last two columns so the row
        // stays full width.
        if (finalizador == null) {
            if (relatorio.isImprimirItens()) {
                viewer.escreveColunaComFundo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
                viewer.escreveColunaComFundo(BigDecimal.ZERO, 2);
            } else {
                viewer.escreveColuna(ConversorResultSet.IiIIiiiiiiIiiI(""));
                viewer.escreveColuna(BigDecimal.ZERO, 2);
            }
        } else {
            if (relatorio.isImprimirItens()) {
                // Exchange-of-goods finalizers print two blank cells instead of their description
                // and amount.
                if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizador.getTipoDocumentoFinalizador())) {
                    viewer.escreveColunaComFundo("");
                    viewer.escreveColunaComFundo("");
                } else {
                    viewer.escreveColunaComFundo(finalizador.getDescricao());
                    viewer.escreveColunaComFundo(finalizador.getValorTotalFinalizador(), 2);
                }
            } else {
                if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizador.getTipoDocumentoFinalizador())) {
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                } else {
                    viewer.escreveColuna(finalizador.getDescricao());
                    viewer.escreveColuna(finalizador.getValorTotalFinalizador(), 2);
                }
            }
        }
        viewer.fimLinha();
    }

    /**
     * Footer cell numbers follow the row layout. Cell 3 is the user column and holds the label,
     * and cells 9 to 14 hold gross through net. The finalizer total goes in the last column: 20
     * with DAV, 19 without.
     */
    private void escreveRodape(UViewer viewer, String descricao, VendasPorECFTotalizadorRelatorio totalizador, boolean isDav) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(3, descricao);
        viewer.escreveRodape(9, totalizador.getValorBruto(), 2);
        viewer.escreveRodape(10, totalizador.getValorDescontos(), 2);
        viewer.escreveRodape(11, totalizador.getValorAcrescimos(), 2);
        viewer.escreveRodape(12, totalizador.getValorVenda(), 2);
        viewer.escreveRodape(13, totalizador.getValorDevolucao().add(totalizador.getValorTroca()), 2);
        viewer.escreveRodape(14, totalizador.getValorLiquido().subtract(totalizador.getValorTroca()), 2);
        if(isDav){
            viewer.escreveRodape(20, totalizador.getValorFinalizador(), 2);
        }else{
            viewer.escreveRodape(19, totalizador.getValorFinalizador(), 2);
        }
        
        viewer.fimRodape();
    }
    
    
  //Decodificar Texto 
    public static String decodificarTexto(Object obj) {
            // Walks the string from its end to its start, XORing the characters alternately with
            // chave2 and chave1, so the last character always uses chave2. For a length of 3,
            // index 2 uses chave2, index 1 uses chave1 and index 0 uses chave2. The result has the
            // same length as the input. A null argument fails at length(), and a non-String
            // argument fails at the cast.
            String msg = (String) obj;
        
            char[] output = new char[msg.length()];
            int l = msg.length() - 1;
            char chave1 = 15;
            char chave2 = 52;
        
            // percorre do fim para o inicio alternando as duas chaves
            while (l >= 0) {
                output[l] = (char) (msg.charAt(l) ^ chave2);
                l--;
                // Needed for odd lengths: for a length of 1, l drops to -1 after the first step,
                // and without the break the chave1 step would read charAt(-1) and throw.
                if (l < 0) {
                    break;
                }
                output[l] = (char) (msg.charAt(l) ^ chave1);
                l--;
            }        
        
            return new String(output);
        }

    /**
     * Only casts: null passes through as null, and any non-String object throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Performs the same plain cast as the method above, with the same null and ClassCastException
     * behaviour.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
