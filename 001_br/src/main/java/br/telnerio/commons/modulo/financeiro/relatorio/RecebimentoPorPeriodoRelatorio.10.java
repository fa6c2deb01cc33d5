package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();
    private void escreveLinha(UViewer v, RecebimentoAuxRelatorio registro, boolean soConferencia, boolean consolidarPorEntidade, boolean mostrarUsuario, boolean escreverContasCorrentes){
        float grauCinza = v.getGrauCinza();

        if (!consolidarPorEntidade && escreverContasCorrentes) {
            v.setGrauCinza(0.9f);
        }
        v.inicioLinha();
        v.escreveColuna(registro.getDocumento());
        v.escreveColuna(registro.getFilial());
        v.escreveColuna(registro.getTipo());
        if (consolidarPorEntidade) {
            v.escreveColuna(registro.getCodigoEntidade());
            v.escreveColuna(registro.getNomeEntidade());
            v.escreveColuna(registro.getCnpjCpf());
        }

        v.escreveColuna(registro.getEmissao());
        v.escreveColuna(registro.getVencimento());
        if (soConferencia) {
            v.escreveColuna(registro.getValor(), 2);
            v.escreveColuna(registro.getSaldo(), 2);
        }
        else {
            v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
            v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        }

        v.escreveColuna(registro.getDataPagamento());
        v.escreveColuna(registro.getJurosMulta(), 2);
        v.escreveColuna(registro.getDesconto(), 2);
        v.escreveColuna(registro.getValorTotal(), 2);
        if (!escreverContasCorrentes) {
            v.escreveColuna(String.join(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), registro.getDescricaoContasCorrentes()));
        }
        if (mostrarUsuario) {
            v.escreveColuna(registro.getNomeUsuarioEvento());
        }
        v.fimLinha();
        v.setGrauCinza(grauCinza);
    }

    private void escreveLinhaMeioPagamento(UViewer v, RecebimentoAuxRelatorio registro, boolean soConferencia, boolean consolidarPorEntidade, boolean mostrarUsuario){
        v.inicioLinha();
        v.escreveColunaComFundo(registro.getDocumento());
        v.escreveColunaComFundo(registro.getFilial());
        v.escreveColunaComFundo(registro.getTipo());
        if (consolidarPorEntidade) {
            v.escreveColunaComFundo(registro.getCodigoEntidade());
            v.escreveColunaComFundo(registro.getNomeEntidade());
            v.escreveColunaComFundo(registro.getCnpjCpf());
        }
        v.escreveColunaComFundo(registro.getEmissao());
        v.escreveColunaComFundo(registro.getVencimento());
        if (soConferencia) {
            v.escreveColunaComFundo(registro.getValor(), 2);
            v.escreveColunaComFundo(registro.getSaldo(), 2);
        }
        else {
            v.escreveColunaComFundo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
            v.escreveColunaComFundo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        }
        v.escreveColunaComFundo(registro.getDataPagamento());
        v.escreveColunaComFundo(registro.getJurosMulta(), 2);
        v.escreveColunaComFundo(registro.getDesconto(), 2);
        v.escreveColunaComFundo(registro.getValorTotal(), 2);

        if (mostrarUsuario) {
            v.escreveColunaComFundo(registro.getNomeUsuarioEvento());
        }
        v.fimLinha();
    }

    public void escreveRodape(UViewer v,
        String descricao, BigDecimal valor, BigDecimal jurosMulta,
        BigDecimal desconto, BigDecimal total, BigDecimal saldo,
        boolean separadorSuperior, boolean ocultarBorda) {

        v.inicioRodape();
        v.escreveRodape(1, "");
        v.escreveRodape(8, descricao);
        v.escreveRodape(9, valor);
        v.escreveRodape(10, total);
        v.escreveRodape(12, jurosMulta);
        v.escreveRodape(13, desconto);
        v.escreveRodape(14, saldo);

        if (!ocultarBorda) {
            v.escreveRodape(15, "");
        }

        if (separadorSuperior) {
            v.escreveRodape(15 + (!ocultarBorda ? 1 : 0), "");
        }

        v.fimRodape();
    }

    private void escrevePagamento(UViewer v, List<MeioPagtoAuxRelatorio> lista, boolean soConferencia, boolean entidadeExpandida) {
        if (Util.listNullOrEmpty(lista)){
            return;
        }

        // Inicia um novo nivel
        if (soConferencia){
            v.inicioNivel(new int[]{70, 15, 15, 12, entidadeExpandida ? 11 : 10});
        }
        else {
            v.inicioNivel(new int[]{70, 15, 15, 12});
        }

        float grauCinza = v.getGrauCinza();
        v.setGrauCinza(entidadeExpandida ? 0.95f : 0.9f);

        v.inicioLinha();

        // Linha com a descrição geral
        v.escreveColuna("");
        v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        // Coluna extra para manter o alinhamento do nivel de cinco colunas
        if (soConferencia){
            v.escreveColuna("");
        }
        v.fimLinha();
        v.setGrauCinza(grauCinza);

        // Passa por todos os meios de pagamento
        for (MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : lista) {

            v.inicioLinha();
            v.escreveColuna("");
            v.escreveColuna(meioPagtoAuxRelatorio.getDescricaoContaCorrente());

            v.escreveColuna(meioPagtoAuxRelatorio.getDescricaoTipoDocumento(), true);
            v.escreveColuna(meioPagtoAuxRelatorio.getValorBaixa(),2);
            if (soConferencia){
                v.escreveColuna("");
            }

            v.fimLinha();
            // Se for cheque
            TipoDocumentoFinanceiro tipo = cacheTipoDocumento.get(meioPagtoAuxRelatorio.getIdTipoDocumento());
            if (tipo == null) {
                tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(meioPagtoAuxRelatorio.getIdTipoDocumento());
                cacheTipoDocumento.put(meioPagtoAuxRelatorio.getIdTipoDocumento(), tipo);
            }
            if (tipo!= null && (TipoAcaoFinanceiro.CHEQUE.equals(tipo.getAcao()) || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipo.getAcao()))){
                if (!Util.listNullOrEmpty(meioPagtoAuxRelatorio.getNumerosCheque())) {
                    v.inicioLinha();
                    v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI("") + String.join(InformacaoSeguro.IiIIiiiiiiIiiI(""), meioPagtoAuxRelatorio.getNumerosCheque()));
                    v.escreveColuna("");
                    v.escreveColuna("",true);
                    v.escreveColuna("",true);
                    // Coluna extra para manter o alinhamento do nivel de cinco colunas
                    if (soConferencia){
                        v.escreveColuna("");
                    }
                    v.fimLinha();

                }
            }
        }
        // Encerra o nivel.
        v.fimNivel();

        // Salta uma linha
        v.saltaLinha();
    }

    private Map<String, List<MeioPagtoAuxRelatorio>> buscaResumoPorMeioPagamento(List<RecebimentoAuxRelatorio> lista) {
        Map<String, List<MeioPagtoAuxRelatorio>> result = new HashMap<>();

        for (RecebimentoAuxRelatorio recebimentoAuxRelatorio : lista) {
            for (MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : recebimentoAuxRelatorio.getRegistrosMeiosPagamento()) {
                List<MeioPagtoAuxRelatorio> lista2 = result.get(meioPagtoAuxRelatorio.getDescricaoTipoDocumento());
                if (Util.listNullOrEmpty(lista2)) {
                    lista2 = new ArrayList<>();
                    lista2.add(meioPagtoAuxRelatorio);
                    result.put(meioPagtoAuxRelatorio.getDescricaoTipoDocumento(), lista2);
                }
                else{
                    lista2.add(meioPagtoAuxRelatorio);
                }
            }
        }

        return result;
    }

    private void escreveResumoPorMeioPagamento(UViewer v, List<RecebimentoAuxRelatorio> lista) {
        int total = 0;
        v.saltaLinha();
        v.inicioLinha();
        v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        v.inicioNivel(new int[] {45, 10, 25});
        v.inicioTitulo();
        v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        v.fimTitulo();

        BigDecimal valorTotal = BigDecimal.ZERO;

        Map<String, List<MeioPagtoAuxRelatorio>> listas = buscaResumoPorMeioPagamento(lista);
        Iterator<Map.Entry<String, List<MeioPagtoAuxRelatorio>>> it = listas.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, List<MeioPagtoAuxRelatorio>> entry = it.next();
            // Quantidade e soma dos valores deste meio de pagamento
            int quantidade = entry.getValue().size();
            total += quantidade;
            BigDecimal valor = entry.getValue()
                    .stream()
                    .map(MeioPagtoAuxRelatorio::getValorBaixa)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            valorTotal = valorTotal.add(valor);

            v.inicioLinha();
            v.escreveColuna(entry.getKey());
            v.escreveColuna(quantidade);
            v.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
            v.fimLinha();

        }


        // Escreve o total
        v.inicioRodape();
        v.escreveRodape(1, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        v.escreveRodape(2, total);
        v.escreveRodape(3, valorTotal, 2);
        v.fimRodape();

        v.fimNivel();
        v.fimLinha();
    }
}
