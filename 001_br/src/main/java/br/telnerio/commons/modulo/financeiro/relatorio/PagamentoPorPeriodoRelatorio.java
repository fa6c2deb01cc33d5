package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

    private final Map<Long, ArrayList<Long>> idsFinanceiroEvento = new HashMap<>();
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();

    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, Entidade fornecedor, Long idFilialFiltro, String opcaoFilial, List<Filial> colFiliais, List<Filial> colGruposFiliais,
                                boolean porFornecedor, boolean tipoDocumento, Long idGrupoDocumento, boolean modoImpressao, boolean mostrarTitulos, List<Long> idsFinanceiro, boolean comMeisoPagamento) throws UnicoMensagemUsuarioException {
        if (modoImpressao) {
            if (porFornecedor) {
                return this.getRelatorioAnaliticoPorFornecedor(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                        tipoDocumento, idGrupoDocumento, mostrarTitulos, idsFinanceiro, comMeisoPagamento);
            } else {
                return this.getRelatorioAnalitico(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                        tipoDocumento, idGrupoDocumento, mostrarTitulos,idsFinanceiro, comMeisoPagamento);
            }
        } else {
            return this.getRelatorioSintetico(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                    tipoDocumento, idGrupoDocumento, idsFinanceiro);
        }
    }

    private Remessa getRelatorioAnalitico(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, Entidade fornecedor, Long idFilialFiltro, String opcaoFilial, List<Filial> colFiliais, List<Filial> colGruposFiliais,
                                          boolean tipoDocumento, Long idGrupoDocumento, boolean mostrarTitulos, List<Long> idsSelecionados, boolean comMeisoPagamento) throws UnicoMensagemUsuarioException {
var                 registros = this.buscarDocumentos(dataInicial, dataFinal, fornecedor, colFiliais, colGruposFiliais, idFilialFiltro,tipoDocumento, idGrupoDocumento,idsSelecionados);
        if (tipoDocumento) {
            registros = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDocumento)
                    .thenComparing(RecebimentoAuxRelatorio::getDataPagamento).thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
                    .thenComparing(RecebimentoAuxRelatorio::getVencimento)).collect(Collectors.toList());
        } else {
            registros = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDataPagamento)
                    .thenComparing(RecebimentoAuxRelatorio::getNomeEntidade).thenComparing(RecebimentoAuxRelatorio::getVencimento))
                    .collect(Collectors.toList());
        }
var                 relatorioFormatoSaida = saidaRelatorio;
var                 fatoresRelatorio = mostrarTitulos ? new int[] {11, 5, 11, 9, 15, 15, 8, 8, 10, 11, 8, 9, 9, 11, 12, 10}
                : new int[] {12, 5, 11, 9, 23, 15, 8, 8, 9, 11, 8, 9, 9, 11, 12};
        // sem a coluna de meios de pagamento, que vai em linhas proprias
        if (comMeisoPagamento) {
            fatoresRelatorio = Arrays.copyOf(fatoresRelatorio, fatoresRelatorio.length - 1);
        }
var                 rel = new UViewer(relatorioFormatoSaida, TcItemServico.IiIIiiiiiiIiiI(""), fatoresRelatorio);
                rel.inicioRelatorio();
                rel.setFonte(new Font(Font.BOLD, 5, Font.NORMAL));
                this.escreveParametros(rel, opcaoFilial, dataInicial, dataFinal, fornecedor, colFiliais, colGruposFiliais, idFilialFiltro, idGrupoDocumento);
                rel.inicioTitulo();
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo("", false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo("", true);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                if (!comMeisoPagamento) rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                if (mostrarTitulos) rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                rel.fimTitulo();
                rel.saltaLinha();
        BigDecimal somaJuros = BigDecimal.ZERO;
        BigDecimal somaDescontos = BigDecimal.ZERO;
        BigDecimal somaSaldos = BigDecimal.ZERO;
        BigDecimal somaValorTotal = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;
        Map<String, MeioPagtoAuxRelatorio> totalPorValidacao = new HashMap<>();
String docPrevio = null;
        var relPor = registros.iterator();
        while (relPor.hasNext()) {
var                     rel1 = relPor.next();
var                     doc = this.getKeyDocumento(rel1);
                        // valor e saldo somam uma vez por documento
var                     dataAlterada = !(docPrevio != null && docPrevio.equals(doc));
                        docPrevio = doc;
                    if(comMeisoPagamento){
                        this.escreveLinhaMeioPagamento(rel, rel1, dataAlterada, true, mostrarTitulos);
                        this.escrevePagamento(rel, rel1.getRegistrosMeiosPagamento(), mostrarTitulos, false);
                        this.carregaMeiosPagamento(rel1.getRegistrosMeiosPagamento(), totalPorValidacao);
                    } else {
                    this.escreveLinha(rel, rel1, dataAlterada, true, mostrarTitulos, false);
                    }
                    if(dataAlterada) {
                        totalValor = totalValor.add(rel1.getValor());
                        somaSaldos = somaSaldos.add(rel1.getSaldo());
                    }
                    somaJuros = somaJuros.add(rel1.getJurosMulta());
                    somaDescontos = somaDescontos.add(rel1.getDesconto());
                    somaValorTotal = somaValorTotal.add(rel1.getValorTotal());
                }
                rel.saltaLinha();
                rel.inicioRodape();
                rel.escreveRodape(1, "");
                rel.escreveRodape(5, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                rel.escreveRodape(9, totalValor);
                rel.escreveRodape(10, somaSaldos);
                rel.escreveRodape(12, somaJuros);
                rel.escreveRodape(13, somaDescontos);
                rel.escreveRodape(14, somaValorTotal);
                if(!comMeisoPagamento) rel.escreveRodape(15, "");
                if (mostrarTitulos) rel.escreveRodape(15 + (comMeisoPagamento ? 0 : 1), "");
                rel.fimRodape();
                if(comMeisoPagamento){
                    this.imprimirTotalizadorMeiosPagamentos(rel, totalPorValidacao);
                }
                rel.fimRelatorio();
                return rel.getRemessa();
    }

}
