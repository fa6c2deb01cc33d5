/*
 * Spreads a sale-level discount or rounding amount over the operation's items and later corrects
 * per-tax-group totals. getItensRateado picks the eligible items and sums their value, then gives
 * each item a proportional share. Any rounding remainder goes to the item with the largest value.
 * ratear persists the items it returns. getTotalizadoresOperacao groups stored items by
 * tributacao, and ajustarRateioOperacao uses those groups to move small gaps onto each group's
 * largest item. The shared PdvControl singleton supplies the session, configuration, log and
 * current operation to every step.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ControlePdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RateioOperacao {

    /**
     * Fetched once per instance, so calcularValorItem reads whichever operation this control holds
     * when it is called.
     */
    private final PdvControl control = PdvControl.getPdvControl();

    public void ratear(List<Item> lista, boolean desconto, BigDecimal total) throws UnicoMensagemUsuarioException {
        
        // The items are changed in memory by getItensRateado; each is then written through ItemRN
        // with the current session. An exception from alterar stops the loop, so items already
        // written stay written.
        List<Item> itensRateados = getItensRateado(lista, desconto, total);

        for (Iterator<Item> it = itensRateados.iterator(); it.hasNext();) {
            Item item = it.next();
            ItemRN.getInstance().alterar(item, control.getSessao());
        }

    }

    /**
     * Returns the items that were processed; the same Item objects from lista are mutated in
     * place, not copies.
     */
    public List<Item> getItensRateado(List<Item> lista, boolean desconto, BigDecimal total) {
        
        // 1. Preparar lista de itens e obter valor base
        List<Item> itensParaRatear = new ArrayList<>(lista.size());
        // itensParaRatear is filled as an output argument while the return value is the sum of
        // calcularValorItem over those items.
        BigDecimal valorBase = getItensParaRatear(lista, itensParaRatear, desconto);
        // With a zero base the division below would throw, so eligible items are returned
        // untouched.
        if (valorBase.compareTo(BigDecimal.ZERO) == 0) {
            return itensParaRatear;
        }
        
        // 2. Calcular fator de rateio
        BigDecimal fator = total.divide(valorBase, 10, RoundingMode.HALF_EVEN);
        
        // 3. Inicializar variáveis de controle
        BigDecimal totalRateado = BigDecimal.ZERO;
        // Tracks the largest item among those actually processed, which receives the final
        // remainder.
        BigDecimal maiorValor = BigDecimal.ZERO;
        Item itemMaiorValor = null;

        // 4. Iterar pelos itens e aplicar rateio
        for (Item itemAtual : itensParaRatear) {
            // Once the shares reach total, later items are skipped and keep whatever discount or
            // rounding value they already had.
            if (totalRateado.compareTo(total) >= 0) {
                break;
            }
            
            BigDecimal valorItemBruto = calcularValorItem(itemAtual);
            BigDecimal valorRateadoItem = valorItemBruto.multiply(fator).setScale(2, RoundingMode.HALF_EVEN);
            
            if (desconto) {
                // A discount share is capped by getLimiteDesconto, so the cap can leave part of
                // the total unassigned.
                valorRateadoItem = valorRateadoItem.min(getLimiteDesconto(itemAtual));
            }
            
            totalRateado = totalRateado.add(valorRateadoItem);

            // 5. Aplicar rateio no item
            if (desconto) {
                itemAtual.setDescontoSubtotal(valorRateadoItem);
            } else {
                itemAtual.setArredondamento(valorRateadoItem);
            }
            
            // 6. Rastrear item com maior valor
            if (valorItemBruto.compareTo(maiorValor) > 0) {
                maiorValor = valorItemBruto;
                itemMaiorValor = itemAtual;
            }
        }

        // 7. Distribuir diferença
        BigDecimal diferenca = total.subtract(totalRateado);
        // Only a positive leftover discount is spread by limits first. Rounding leftovers and
        // negative gaps go straight to the largest item.
        if (desconto && diferenca.compareTo(BigDecimal.ZERO) > 0) {
            diferenca = distribuirDiferencaDesconto(itensParaRatear, diferenca);
        }
        
        // 8. Aplicar diferença no item de maior valor
        if (itemMaiorValor != null && diferenca.compareTo(BigDecimal.ZERO) != 0) {
            if (desconto) {
                itemMaiorValor.setDescontoSubtotal(itemMaiorValor.getDescontoSubtotal().add(diferenca));
            } else {
                itemMaiorValor.setArredondamento(itemMaiorValor.getArredondamento().add(diferenca));
            }
        }

        return itensParaRatear;
    }
    
    private BigDecimal getLimiteDesconto(Item item) {
        // The room for discount is the item value minus a constant parsed from a decoded string,
        // and it never goes below zero.
        return calcularValorItem(item).subtract(new BigDecimal(CancelaOperacao.IIiiIiiIIiIi(""))).max(BigDecimal.ZERO);
    }
    
    /**
     * Visits the items from highest to lowest value. Each item absorbs as much of the gap as its
     * remaining discount room allows. Whatever cannot be placed is returned to the caller.
     */
    private BigDecimal distribuirDiferencaDesconto(List<Item> itens, BigDecimal diferenca) {
        
        List<Item> itensOrdenadosPorValor = itens.stream()
                .sorted(Comparator.comparing(this::calcularValorItem).reversed())
                .collect(Collectors.toList());
        
        BigDecimal restante = diferenca;
        for (Item item : itensOrdenadosPorValor) {
            if (restante.compareTo(BigDecimal.ZERO) <= 0) break;
            
            // The room already used by the proportional share is subtracted, and the result is
            // floored at zero so the ajuste never goes negative.
            BigDecimal descontoMaximo = getLimiteDesconto(item).subtract(item.getDescontoSubtotal()).max(BigDecimal.ZERO);
            BigDecimal ajuste = restante.min(descontoMaximo);
            
            item.setDescontoSubtotal(item.getDescontoSubtotal().add(ajuste));
            restante = restante.subtract(ajuste);
        }
        return restante;
    }
    
    private BigDecimal getItensParaRatear(List<Item> lista, List<Item> itens, boolean desconto) {
        BigDecimal total = BigDecimal.ZERO;
        
        // The configured product code marks an item that is excluded from the split; an empty or
        // missing setting disables that exclusion.
        String produtoNFCe = control.getConfiguracao().getString(ControlePdv.IIiiIiiIIiIi(""));

        for (Item i : lista) {
            // Cancelled items and kit parents are excluded.
            if (i.isCancelado() || i.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            // When ISS discount is disabled, a discount is split only over items of type PRODUTO.
            if (desconto && !control.isDescontoISSHabilitado() && i.getTipo() != TipoRegistroProduto.PRODUTO) {
                continue;
            }

            if (!Util.stringNullOrEmpty(produtoNFCe) && i.getProduto().equals(produtoNFCe)) {
                continue;
            }

            total = total.add(calcularValorItem(i));
            itens.add(i);
        }
        return total;
    }
    
    private BigDecimal calcularValorItem(Item i) {
        // The base value is the gross price minus item, promotion and promotion-subtotal
        // discounts, plus freight.
        BigDecimal valor = i.getPrecoBruto()
                .subtract(i.getDescontoItem())
                .subtract(i.getDescontoPromocao())
                .subtract(i.getDescontoPromocaoSubtotal())
                .add(i.getFrete());
        
        // Item surcharge counts toward the base only when the current operation is not NFC-e.
        if (!control.getOperacaoContexto().getOperacao().isNfce()) {
            valor = valor.add(i.getAcrescimoItem());
        }
        return valor;
    }

    /**
     * Runs only when there are at least two tax groups. It first checks that the summed expected
     * and computed totals already match, then nudges each group's largest item so that group hits
     * its expected value. Nothing is persisted unless every check afterwards passes.
     */
    public void ajustarRateioOperacao(boolean desconto, Map<String, BigDecimal> mapCalculoImposto, Map<String, TotalizadorOperacao> mapOriginal) throws UnicoMensagemUsuarioException {
        
        // With zero or one group there is nothing to balance between groups.
        if (mapOriginal.size() <= 1) {
            return;
        }
        
        OperacaoContexto operacaoContexto = control.getOperacaoContexto();
        control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + operacaoContexto.getOperacao().getCoo());
        BigDecimal valorTotalEsperadoPrevio = BigDecimal.ZERO;
        BigDecimal valorTotalCalculadoPrevio = BigDecimal.ZERO;

        for (TotalizadorOperacao totalizador : mapOriginal.values()) {
            BigDecimal valorEsperadoPrevio = mapCalculoImposto.get(totalizador.getTributacao());
            // A group missing from the expected map aborts the whole adjustment before any item is
            // touched.
            if (valorEsperadoPrevio == null) {
                control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + totalizador.getTributacao());
                return;
            }
            valorTotalEsperadoPrevio = valorTotalEsperadoPrevio.add(valorEsperadoPrevio);
            valorTotalCalculadoPrevio = valorTotalCalculadoPrevio.add(totalizador.getValorTotal());
        }

        // Only gaps that cancel out across groups are corrected; a mismatch in the grand total
        // stops here.
        if (valorTotalCalculadoPrevio.compareTo(valorTotalEsperadoPrevio) != 0) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + valorTotalCalculadoPrevio + CancelaOperacao.IIiiIiiIIiIi("") + valorTotalEsperadoPrevio + ControlePdv.IIiiIiiIIiIi(""));
            return;
        }

        // --- Parâmetros e Inicialização ---
        final BigDecimal TOLERANCIA_DIFERENCA = new BigDecimal(CancelaOperacao.IIiiIiiIIiIi("")); 
        boolean podeAjustar = true;
        boolean houveErro = false;
        boolean houveErroDesconto = false;

        CalculoImpostoOperacao calculoImpostoOperacao = new CalculoImpostoOperacao(control.getSessao());
        List<TotalizadorOperacao> totalizadoresAjustados = new ArrayList<>();

        // --- Verificação de Diferença e Tentativa de Ajuste ---
        for (TotalizadorOperacao totalizador : mapOriginal.values()) {
            
            BigDecimal valorEsperado = mapCalculoImposto.get(totalizador.getTributacao());
            
            // Calcula a diferença entre o esperado e o calculado
            BigDecimal diferenca = valorEsperado.subtract(totalizador.getValorTotal());
            
            // Verifica se a diferença está dentro da TOLERANCIA_DIFERENCA
            if (diferenca.abs().compareTo(TOLERANCIA_DIFERENCA) > 0) {
                podeAjustar = false;
                continue;
            }
            
            control.getLog().escreve(ControlePdv.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") + totalizador.getTributacao()
                    + ControlePdv.IIiiIiiIIiIi("") + totalizador.getValorTotal()
                    + CancelaOperacao.IIiiIiiIIiIi("") + valorEsperado
                    + ControlePdv.IIiiIiiIIiIi("") + diferenca
            );
            
            // Se houver diferença, tenta aplicar o ajuste
            if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                Item itemParaAjustar = totalizador.getMaiorItem();
                // The group is recorded before the positivity check, so it is still written at the
                // end even if its item was skipped.
                totalizadoresAjustados.add(totalizador);
                
                BigDecimal novoPrecoLiquido = itemParaAjustar.getPrecoLiquido().add(diferenca);
                
                // Preço líquido resultante não positivo: o item não é alterado
                if (novoPrecoLiquido.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                
                BigDecimal descontoAntes;
                BigDecimal novoDescontoSubtotal;
                BigDecimal valorFinalPrecoLiquido;
                
                if (desconto) {
                    descontoAntes = itemParaAjustar.getDescontoSubtotal();
                    // In discount mode the discount shrinks by the gap. Example: expected 50.00
                    // against computed 49.99 gives a gap of 0.01, so a discount of 2.00 becomes
                    // 1.99. In rounding mode the same gap is added to arredondamento instead.
                    novoDescontoSubtotal = itemParaAjustar.getDescontoSubtotal().subtract(diferenca);
                    valorFinalPrecoLiquido = novoPrecoLiquido;
                } else { // Ajuste de Arredondamento
                    descontoAntes = itemParaAjustar.getArredondamento();
                    novoDescontoSubtotal = itemParaAjustar.getArredondamento().add(diferenca);
                    valorFinalPrecoLiquido = novoPrecoLiquido;
                }
                
                if (valorFinalPrecoLiquido.compareTo(BigDecimal.ZERO) <= 0) {
                    houveErro = true;
                    control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + itemParaAjustar.getContador() + CancelaOperacao.IIiiIiiIIiIi(""));
                    continue;
                }
                
                if (novoDescontoSubtotal.compareTo(BigDecimal.ZERO) < 0) {
                    houveErroDesconto = true;
                    control.getLog().escreve(ControlePdv.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") + itemParaAjustar.getContador() + ControlePdv.IIiiIiiIIiIi(""));
                    continue;
                }
                
                control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + itemParaAjustar.getContador() + CancelaOperacao.IIiiIiiIIiIi("")
                        + itemParaAjustar.getPrecoLiquido() + ControlePdv.IIiiIiiIIiIi("")
                        + descontoAntes + CancelaOperacao.IIiiIiiIIiIi("") + novoPrecoLiquido + ControlePdv.IIiiIiiIIiIi("") + novoDescontoSubtotal
                );

                if (desconto) {
                    itemParaAjustar.setDescontoSubtotal(novoDescontoSubtotal);
                } else {
                    itemParaAjustar.setArredondamento(novoDescontoSubtotal);
                }
                // Tax is recalculated on the changed item right away, before the final validations
                // decide whether anything is saved.
                calculoImpostoOperacao.calcular(itemParaAjustar);
            }
        }

        // --- Validações Finais ---
        if (!podeAjustar) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""));
            return;
        }
        
        if (houveErro) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""));
            return;
        }
        
        if (houveErroDesconto) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""));
            return;
        }

        if (Util.collectionNullOrEmpty(totalizadoresAjustados)) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + operacaoContexto.getOperacao().getCoo());
            return;
        }

        BigDecimal valorTotalAposAjuste = BigDecimal.ZERO;
        // Sums precoLiquido over every item in every group after the changes. The total must still
        // equal the previous computed total, otherwise nothing is written.
        for (TotalizadorOperacao totalizador : mapOriginal.values()) {
            for (Item item : totalizador.getItens()) {
                valorTotalAposAjuste = valorTotalAposAjuste.add(item.getPrecoLiquido());
            }
        }

        if (valorTotalAposAjuste.compareTo(valorTotalCalculadoPrevio) != 0) {
            control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""));
            return;
        }

        control.getLog().escreve(CancelaOperacao.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + operacaoContexto.getOperacao().getCoo());

        for (TotalizadorOperacao totalizador : totalizadoresAjustados) {
            // Only the largest item of each recorded group is written.
            ItemRN.getInstance().alterar(totalizador.getMaiorItem(), control.getSessao());
        }
        
    }
    
    public Map<String, TotalizadorOperacao> getTotalizadoresOperacao(OperacaoContexto operacaoContexto) {
        // Loads all items stored for the operation, so the grouping reflects persisted state
        // rather than in-memory edits.
        List<Item> listaItemOperacao = ItemRN.getInstance().buscarListaPorIdOperacao(operacaoContexto.getOperacao().getId());
        Map<String, TotalizadorOperacao> mapOriginal = new HashMap<>();
        
        for (Item item : listaItemOperacao) {
            // Uses the same cancelled and kit-parent exclusions as getItensParaRatear.
            if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }
            
            TotalizadorOperacao totalizador = mapOriginal.get(item.getTributacao());
            if (totalizador == null) {
                totalizador = new TotalizadorOperacao();
                totalizador.setTributacao(item.getTributacao());
                mapOriginal.put(item.getTributacao(), totalizador);
            }
            
            totalizador.somarValorTotal(item.getPrecoLiquido());
            totalizador.getItens().add(item);
            
            // The comparison is strict, so on equal precoLiquido the first item read stays as the
            // group's maiorItem.
            if (totalizador.getMaiorItem() == null || item.getPrecoLiquido().compareTo(totalizador.getMaiorItem().getPrecoLiquido()) > 0) {
                totalizador.setMaiorItem(item);
            }
        }
        return mapOriginal;
    }

    public static String decodificar(Object encoded) {
        
        // A chave é o nome do método chamador seguido do nome da sua classe
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Building the key with insert at position 0 puts the method name before the class name.
        final String key = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        final int ultimoIndiceChave = key.length() - 1;
        // The cast throws ClassCastException for any argument that is not a String.
        final String texto = (String) encoded;
        final int tamanho = texto.length();
        final char[] result = new char[tamanho];

        int kn = ultimoIndiceChave;
        int lr = tamanho - 1;
        // Percorre de trás para frente, alternando as máscaras 6 e 62 em pares de caracteres
        while (lr >= 0) {
            // Characters are handled in pairs from the end. The later character of each pair is
            // XORed with 6 and the earlier one with 62, and both use the same key character.
            result[lr] = (char) (6 ^ (texto.charAt(lr) ^ key.charAt(kn)));
            lr--;

            if (lr < 0)
                break;

            result[lr] = (char) (62 ^ (texto.charAt(lr) ^ key.charAt(kn)));
            lr--;
            // The key index moves back once per pair and wraps to the last key character, so a
            // long text cycles over the key repeatedly.
            kn--;
            if (kn < 0)
                kn = ultimoIndiceChave;
        }
        return new String(result);
    }


}
