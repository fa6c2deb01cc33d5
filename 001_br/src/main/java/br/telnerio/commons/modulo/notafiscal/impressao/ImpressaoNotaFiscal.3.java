package br.telnerio.commons.modulo.notafiscal.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpressaoNotaFiscal extends ImpressaoDocumentoConfigurado
{

    private Map<String, Object> buffer;

    private static final int CFOP_TAMANHO = 4;

    private String getNumeroSeries(Long idOrigem)
    {
        MovimentoNumeroSerieRN movimentoNumeroSerieRN = MovimentoNumeroSerieRN.getInstance();
        List<ProdutoNumeroSerie> listaNumeroSerie = movimentoNumeroSerieRN.buscarPorIdOrigemTipoOrigem(idOrigem, new Integer[]{2});

        if (!Util.collectionNullOrEmpty(listaNumeroSerie))
        {
            StringBuilder builderSerie = new StringBuilder(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
            for (ProdutoNumeroSerie numeroSerie : listaNumeroSerie)
            {
                builderSerie.append(numeroSerie.getNumeroserie());
                builderSerie.append(ArquivoRemessa.IiIIiiiiiiIiiI(""));
            }
            // remove o separador apos o ultimo numero de serie
            int tamanhoSeparador = 2;
            builderSerie.delete(builderSerie.length() - tamanhoSeparador, builderSerie.length());

            return builderSerie.toString();
        }
        return null;
    }

    private String getVariacoes(Long idNotaFiscalItem, Long idProduto)
    {
        NotaFiscalVariacaoRN notaFiscalVariacaoRN = NotaFiscalVariacaoRN.getInstance();
        List<NotaFiscalVariacao> variacaoList = notaFiscalVariacaoRN.buscarListaPorIdNotaFiscalItem(new Long[]{idNotaFiscalItem});

        if (!Util.collectionNullOrEmpty(variacaoList))
        {
            variacaoList.sort((variacao1, variacao2) ->
            {
                if (variacao1.getVariacao().intValue() > variacao2.getVariacao().intValue())
                {
                    return 1;
                }
                else if (variacao2.getVariacao().intValue() > variacao1.getVariacao().intValue())
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            });

            StringBuilder builderVariacao = new StringBuilder();
            for(NotaFiscalVariacao notaFiscalVariacao : variacaoList){

                VariacaoRN variacaoRN = VariacaoRN.getInstance();
                Variacao variacao;
                if((variacao = variacaoRN.buscarVariacaoPorIdProdutoCodigo(idProduto, notaFiscalVariacao.getVariacao().intValue())) != null)
                {

                    builderVariacao.append(" ");
                    builderVariacao.append(variacao.getDescricao());
                    builderVariacao.append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                    builderVariacao.append(notaFiscalVariacao.getQuantidade().setScale(0, BigDecimal.ROUND_HALF_EVEN));
                }
            }

            return builderVariacao.toString();
        }
        return null;
    }

    private String verificaCFOP(String cfop, Long idNaturezaOperacao, Long idNotaFiscal)
    {
        String cfopFinal = cfop;

        NotaFiscalRN notaFiscalRN = NotaFiscalRN.getInstance();
        NotaFiscal notaFiscal;
        if ((notaFiscal = notaFiscalRN.buscarPorId(idNotaFiscal)) != null)
        {

            if (cfopFinal == null || cfopFinal.trim().isEmpty())
            {
                NaturezaOperacaoRN naturezaOperacaoRN = NaturezaOperacaoRN.getInstance();
                NaturezaOperacao naturezaOperacao;
                if ((naturezaOperacao = naturezaOperacaoRN.buscarPorId(idNaturezaOperacao)) != null)
                {

                    if (naturezaOperacao.getCodigo() != null && !naturezaOperacao.getCodigo().isEmpty())
                    {
                        cfopFinal = naturezaOperacao.getCodigo();
                    }
                }
            }

            if (cfopFinal != null && !cfopFinal.trim().isEmpty())
            {

                if (cfopFinal.length() > CFOP_TAMANHO)
                {
                    cfopFinal = cfopFinal.substring(0, CFOP_TAMANHO);
                }

                // ajusta o primeiro digito do CFOP conforme o estado da nota
                String cfopCorreto;
                if (notaFiscal.getEstado().equalsIgnoreCase(Contexto.getInstance().getFilial().getEstado()))
                {

                    cfopCorreto = notaFiscal.isNotaSaida() ? "" : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }

                }
                else if (notaFiscal.getEstado().equalsIgnoreCase(ArquivoRemessa.IiIIiiiiiiIiiI("")))
                {

                    cfopCorreto = notaFiscal.isNotaSaida() ? TituloRegistroBanrisul.IiIIiiiiiiIiiI("") : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }
                }
                else
                {

                    cfopCorreto = notaFiscal.isNotaSaida() ? ArquivoRemessa.IiIIiiiiiiIiiI("") : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }
                }
            }
        }

        return cfopFinal;
    }

	@Override
    public void inicializaCorpo(Layout layout, Sql sql)
    {
        this.buffer = new HashMap<>();
		final String VENCIMENTO = "vencimento";
		
		USelect select = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VENCIMENTO));
        select.add(new ColunaSQL("valor"));
        select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong("")));
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Ordem(VENCIMENTO));

        Sql sql1 = new Sql(select);
        sql1.executaQuery();

        int i = 0;
        while (sql1.next())
        {
            i++;
            this.buffer.put(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + i, sql1.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")));
            this.buffer.put(VENCIMENTO + i, sql1.getDate(VENCIMENTO));
            this.buffer.put("valor" + i, sql1.getBigDecimal("valor", 2));
        }
        sql1.close();
    }

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int i, Layout layout)
            throws UnicoMensagemUsuarioException
    {
        return null;
    }
}
