/*
 * Builds a DanfeNfce printable-receipt object from an Operacao. The totals, the cancellation data,
 * the item lines, the payments grouped by finalizer name and a consumer text block wrapped at 48
 * columns are each copied in turn into one DanfeNfce. The id overload loads the complete operation
 * first and then takes the same path. The shared PdvControl instance is used only to mask the
 * consumer document number.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.MEI.ImpressaoComprovanteMei;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class GeraDanfeMei {
    
    /**
     * Obtained once per GeraDanfeMei instance; only getInformacaoConsumidor uses it, to mask the
     * CPF/CNPJ.
     */
    private PdvControl pc = PdvControl.getPdvControl();
    
    public DanfeNfce getDanfe(Long id) {
        
        // If the lookup returns null, the next call fails with a NullPointerException on the first
        // getter it reads.
        Operacao op = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(id);
        
        return getDanfe(op);
    }
    
    
    public DanfeNfce getDanfe(Operacao op) {
        
        // Item, promotion and subtotal discounts are summed, for example 1.00 + 0.50 + 2.00 =
        // 3.50. The rounding adjustment is counted with the surcharges, not the discounts.
        BigDecimal descontos = op.getDescontoItem().add(op.getDescontoPromocao().add(op.getDescontoSubtotal()));
        BigDecimal acrescimos = op.getAcrescimoItem().add(op.getArredondamento());
        
        DanfeNfce danfe = new DanfeNfce();
        danfe.setSerie(String.valueOf(op.getPdv()));
        danfe.setNumero(String.valueOf(op.getCoo()));
        danfe.setDataHora(Util.formataDataHora(op.getHoraFinal(), ImpressaoComprovanteMei.IIiiIiiIIiIi("")));
        danfe.setValorTotal(op.getValorBruto());
        danfe.setValorAPagar(op.getValorLiquido());
        danfe.setDesconto(descontos);
        danfe.setAcrescimo(acrescimos);
        danfe.setInformacoesAdicionais(op.getMsgAdicional());
        danfe.setConsumidor(getInformacaoConsumidor(op));
        
        // Cancellation fields are filled only for cancelled operations, and the reason is taken
        // from the operation history.
        if (op.isCancelado()) {
            danfe.setCancelamento(true);
            danfe.setDataHoraCancelamento(Util.formataDataHora(op.getCanceladoData(), ConsultaOptinDotz.IIiiIiiIIiIi("")));
            danfe.setOperadorCancelamento(op.getCanceladoUsuario());
            danfe.setMotivoCancelamento(op.getHistorico());
        }
        
        // The counter advances only for printed items, so skipped items leave no gaps: with items
        // A (cancelled), B and C, B gets 1 and C gets 2.
        int contador = 1;
        List<DanfeNfceItem> itens = new ArrayList<>(op.getItens().size());
        
        for (Item item : op.getItens()) {
        
            if (item.isCancelado())
                continue;
            
            // Kit parent entries are left out, so every other kit type is listed as its own line.
            if (item.getKit() == TipoKit.KIT_PAI)
                continue;
            
            DanfeNfceItem itemDanfe = new DanfeNfceItem();
            itemDanfe.setContador(contador++);
            itemDanfe.setCodigo(item.getSinonimo());
            // The discount is rounded half-even to two places, so 0.125 becomes 0.12 and 0.135
            // becomes 0.14. Price and quantity use each item's own decimal counts instead.
            itemDanfe.setDesconto(item.getDescontoItemMaisPromocao().setScale(2, BigDecimal.ROUND_HALF_EVEN));
            itemDanfe.setAcrescimo(item.getAcrescimoItem());
            itemDanfe.setDescricao(item.getImpressaoCupom());
            itemDanfe.setPrecoUnitario(item.getPrecoUnitario().setScale(item.getDecimaisPreco(), BigDecimal.ROUND_HALF_EVEN));
            itemDanfe.setQuantidade(item.getQuantidade().setScale(item.getDecimaisQuantidade(), BigDecimal.ROUND_HALF_EVEN));
            itemDanfe.setUnidadeMedida(item.getUnidadeMedida());
            itemDanfe.setValorTotalItem(item.getPrecoLiquido());
            
            itens.add(itemDanfe);
        }
        
        danfe.setItens(itens);
        
        
        // totalizando os pagamentos
        BigDecimal trocoF = BigDecimal.ZERO;
        // LinkedHashMap keeps the first-seen order of finalizer names and merges repeated names.
        // Each entry holds parcel plus change, the amount handed over: cash 10 with change 2 plus
        // cash 5 with no change gives 17, and trocoF becomes 2.
        Map<String, BigDecimal> pagamentosAgrupados = new LinkedHashMap<>(op.getPagamentos().size());
        for (Pagamento pagamento : op.getPagamentos()) {
            
            BigDecimal valor = pagamentosAgrupados.get(pagamento.getNomeFinalizador());
            
            if (valor == null) {
                valor = BigDecimal.ZERO;
            }
            
            trocoF = trocoF.add(pagamento.getTroco());
            
            valor = valor.add(pagamento.getValorParcela().add(pagamento.getTroco()));
            
            pagamentosAgrupados.put(pagamento.getNomeFinalizador(), valor);
        }
        
        List<DanfeNfcePagamento> pagamentos = new ArrayList<>(pagamentosAgrupados.size());
        
        for (Map.Entry<String, BigDecimal> entry : pagamentosAgrupados.entrySet()) {
            pagamentos.add(new DanfeNfcePagamento(entry.getKey(), entry.getValue()));
        }
        
        // The change line comes after all grouped payments and is added only when the summed
        // change is above zero.
        if (trocoF.compareTo(BigDecimal.ZERO) > 0) {
            pagamentos.add(new DanfeNfcePagamento(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), trocoF));
        }
        
        danfe.setPagamentos(pagamentos);
        
        return danfe;
    }
    
    
    /**
     * Returns null when the operation asks to omit the customer, or when no field produced any
     * text. Each present field is appended after a helper-produced string.
     */
    private String getInformacaoConsumidor(Operacao op) {
        
        StringBuilder sb = new StringBuilder(512);
        
        if (op.isOmitirClienteDocFiscal())
            return null;
        
        if (!Util.stringNullOrEmpty(op.getConsumidorCpfCnpj()))
            sb.append(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(pc.ocultarCpfCnpj(op.getConsumidorCpfCnpj()));
        
        if (!Util.stringNullOrEmpty(op.getConsumidorNome()))
            sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(op.getConsumidorNome());
        
        if (!Util.stringNullOrEmpty(op.getConsumidorEndereco())) {
            sb.append(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(op.getConsumidorEndereco());
            // The house number is appended only inside the address branch, so a number without an
            // address is dropped.
            if (!Util.stringNullOrEmpty(op.getConsumidorNumero())) {
                sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(op.getConsumidorNumero());
            }
        }
        
        if (!Util.stringNullOrEmpty(op.getConsumidorComplemento()))
            sb.append(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(op.getConsumidorComplemento());
        
        // The test keeps only digits, so a CEP made only of punctuation or spaces is skipped
        // before it is masked.
        if (!Util.apenasNumeros(op.getConsumidorCep()).isEmpty())
            sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append( Util.formatarString(op.getConsumidorCep(), TipoMascara.CEP.getId()));
        
        if (!Util.stringNullOrEmpty(op.getConsumidorBairro()))
            sb.append(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(op.getConsumidorBairro());
        
        
        // City and state are looked up by id regardless of the other fields, and are appended only
        // when the lookup finds a row.
        Cidade cidade = CidadeRN.getInstance().buscarPorId(op.getConsumidorIdCidade());
        
        if (cidade != null) {
            sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(cidade.getNome());        
        }
        
        Estado estado = EstadoRN.getInstance().buscarPorId(op.getConsumidorIdEstado());
        if (estado != null) {
            sb.append(ConsultaOptinDotz.IIiiIiiIIiIi("")).append(estado.getCodigo());
        }
        
        if (!Util.stringNullOrEmpty(op.getConsumidorTelefone()))
            sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(Util.formatarTelefone(op.getConsumidorTelefone()));
        
        // The wrapped lines are written into a fresh buffer, each followed by a helper string. The
        // new capacity allows one extra character per line.
        List<String> linhas = Util.wrapStr(sb.toString(), 48);
        
        //quebrando linhas
        sb = new StringBuilder(sb.length() + linhas.size());
        
        for (String linha : linhas) {
            sb.append(linha).append(ConsultaOptinDotz.IIiiIiiIIiIi(""));
        }
        
        // An empty buffer here means wrapping returned no lines, so the caller gets null rather
        // than an empty string.
        if (sb.length() > 0) {
            return sb.toString();
        }
        
        return null;
    }
    
    // Decodes a string from the end, alternating between two XOR keys
    public static String IIiiIiiIIiIi(Object o) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // the length call. Keys are assigned from the end, so parity decides them: for length 3,
        // indices 2 and 0 use 102 and index 1 uses 77.
        String s = (String) o;
        char[] str = new char[s.length()];
        int j = s.length() - 1;
        while (j >= 0) {
            str[j] = (char) (s.charAt(j) ^ 102);
            j--;
            if (j < 0) {
                break;
            }
            str[j] = (char) (s.charAt(j) ^ 77);
            j--;
        }
        return new String(str);
    }
}
