/*
 * Builds the printable text of a comanda as one string from a ParametrosImpressaoComanda. The
 * output is a header carrying the comanda number, one block per item, optional extra lines, and
 * finally the opening date and time. Each item prints either only its total (pesoLivre) or
 * quantity, unit, unit price and total. When requested, extra lines are wrapped and filled to
 * numColunas with a trailing label by aplicarEspacoPreenchimentoManual, which appends into the
 * same StringBuilder.
 */
package evlarix.selfservice;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.ComandaItem;

public class ImpressaoComanda {

    public static String gerarImpressaoComanda(ParametrosImpressaoComanda parametros) throws UnicoMensagemUsuarioException {
        Comanda comanda = parametros.getComanda();
        boolean pesoLivre = parametros.isPesoLivre();
        String linhasAdicionais = parametros.getLinhasAdicionais();
        boolean imprimirEspacoPreenchimentoManual = parametros.isImprimirEspacoPreenchimentoManual();
        boolean primeiraLinhaAdicionalTitulo = parametros.isPrimeiraLinhaAdicionalTitulo();
        int numColunas = parametros.getNumColunas();
        String separador;
        StringBuilder impressao;

        impressao = new StringBuilder();

        // The comanda number is padded to width 8 by Util.zeroEsquerda for the header line.
        separador = Util.zeroEsquerda(comanda.getNumero(), 8);

        impressao.append("\n");

        impressao.append("");

        impressao.append(SystaxPis.IiIIiiiiiiIiiI(""))
                .append(separador)
                .append("\n");

        impressao.append("");

        impressao.append(comanda.getNumero())
                .append(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));

        // Each item prints its name on its own line, then a second line whose layout depends on
        // pesoLivre.
        for (ComandaItem item : comanda.getItens()) {
            String preco;
            String qtd;
            String valor;

            valor = Util.formataNumero(item.getValorTotal(), "");

            impressao.append("");

            impressao.append(item.getNomeProduto())
                    .append("\n");

            // In pesoLivre mode quantity and unit price are skipped and only the item total is
            // printed.
            if (pesoLivre) {
                impressao.append("");

                impressao.append(SystaxPis.IiIIiiiiiiIiiI(""))
                        .append(valor)
                        .append("\n");
            } else {
                // The masks come from each item's own decimal places, so items with different unit
                // or price precision print with different numbers of decimals.
                qtd = Util.formataNumero(item.getQuantidade(), Util.getMascaraQuantidade(item.getCasasDecimaisUnidade()), 0);
                preco = Util.formataNumero(item.getPrecoUnitario(), Util.getMascaraPreco(item.getCasasDecimaisPreco()), 0);

                impressao.append("");

                impressao.append(qtd)
                        .append(" ")
                        .append(item.getUnidadeMedida())
                        .append(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""))
                        .append(preco)
                        .append(SystaxPis.IiIIiiiiiiIiiI(""))
                        .append(valor)
                        .append("\n");
            }

        }

        impressao.append("\n");

        // A null or empty linhasAdicionais skips this block. Otherwise the text is split on "\n",
        // so a "\r" from CRLF input stays in a line unless the fill routine strips it.
        if (!Util.stringNullOrEmpty(linhasAdicionais)) {
            String[] linhas;

            linhas = linhasAdicionais.split("\n");

            for (int i = 0; i < linhas.length; i++) {
                String linha = linhas[i];

                // With primeiraLinhaAdicionalTitulo set, index 0 is printed as is and only later
                // lines are filled. For example, with three lines and both flags true, the first
                // is plain and the second and third are filled.
                if (imprimirEspacoPreenchimentoManual && (!primeiraLinhaAdicionalTitulo || i > 0)) {
                    aplicarEspacoPreenchimentoManual(impressao, linha, numColunas);
                } else {
                    impressao.append(linha)
                            .append("\n");
                }

            }
        }
        
        impressao.append("\n");

        impressao.append("");
        // The closing line is the comanda's opening date and time.
        impressao.append(Util.formataDataHora(comanda.getAbertaEm(), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")))
                .append("\n");

        return impressao.toString();
    }

    /**
     * Cuts the line into chunks of numColunas characters, then ends the last chunk with the label
     * right-aligned. numColunas must be above zero for the loop to shrink the line. Example: with
     * width 10, a 23-character line prints 10 and 10 characters, leaving 3; with a 4-character
     * label, espaco = 10 - (3 + 4) = 3, so three spaces then the label. If the remainder plus the
     * label exceed the width, the label goes on its own line, padded by Util.padr.
     */
    private static void aplicarEspacoPreenchimentoManual(StringBuilder impressao, String linha, int numColunas) {
        String rotulo;

        rotulo = SystaxPis.IiIIiiiiiiIiiI("");

        // Line breaks are removed and the line is trimmed before measuring, so lengths count only
        // printable text.
        linha = linha.replace("\n", "");
        linha = linha.replace("\r", "");
        linha = linha.trim();

        while (linha.length() > numColunas) {
            String subLinha;

            subLinha = linha.substring(0, numColunas);

            impressao.append(subLinha)
                    .append("\n");

            linha = linha.substring(numColunas);
        }

        int espaco;

        espaco = numColunas - (linha.length() + rotulo.length());

        if (espaco < 0) {
            impressao.append(linha)
                    .append("\n");
            impressao.append(Util.padr(rotulo, numColunas));
        } else {
            impressao.append(linha)
                    .append(Util.replicate(" ", espaco))
                    .append(rotulo)
                    .append("\n");
        }
    }
}
