package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ProdutoAccera;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import evlarix.unimobile.pojo.OpcionalRP;

public class ProdutoRN extends ProdutoCommonRN {


    public List<OpcionalRP> dadosProdutoOpcionalComanda(List<Long> produtosId) throws UnicoMensagemUsuarioException {
        return getDao().dadosProdutoOpcionalComanda(produtosId);
    }

    public Produto getProdutoScanntech(String ean) {
        Sql sql = null;
        Produto produto = null;
        // where:
        Condicao condicao = new Condicao("", Operador.IGUAL, ean);
        // colunas:
        ColunaSQL colId = new ColunaSQL("");
        ColunaSQL colCodigo = new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
        ColunaSQL colDescricao = new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        // usql:
        USelect usql = new USelect(getTabela(), null, condicao, new ColunaSQL[]{colId, colCodigo, colDescricao});
        sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            produto = new Produto();
            produto.setCodigo(sql.getString(""));
            produto.setEan(sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            produto.setNome(sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return produto;
    }

    public BigDecimal getQuantidadePorPrecoTotalWeb(Long idUnidadeMedida, BigDecimal preco, BigDecimal preco1) {
        BigDecimal resultado = BigDecimal.ZERO;
        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
        if (!Util.bigDecimalNullOrZero(preco1) && !Util.bigDecimalNullOrZero(preco)) {
            resultado = preco1.divide(preco, casasDecimais, RoundingMode.HALF_EVEN);
            BigDecimal bigDecimal = resultado;
            boolean maisVoltas = true;
            // incrementa a quantidade até que quantidade x preço alcance o preço total
            while (maisVoltas) {
                BigDecimal resultadoAux = bigDecimal.multiply(preco.setScale(2, RoundingMode.HALF_EVEN));
                if (resultadoAux.compareTo(preco1) == 0) {
                    maisVoltas = false;
                    resultado = bigDecimal;
                } else if (resultadoAux.compareTo(preco1) < 0) {
                    bigDecimal = bigDecimal.add(BigDecimal.ONE.movePointLeft(casasDecimais));
                } else {
                    maisVoltas = false;
                }
            }
        }
        if (resultado.compareTo(BigDecimal.ZERO) == 0) {
            resultado = BigDecimal.ONE.movePointLeft(casasDecimais);
        }
        return resultado;
    }

    public List<SaldoEstoqueAccera> buscarSaldoEstoqueIntegracaoAccera(List<Long> lojasId, LocalDate de, LocalDate ate) {
        List<SaldoEstoqueAccera> resultado = new ArrayList<>();
        List<Map<String, Object>> saldoEstoque = getDao().buscarIDsProdutosIntegracaoAccera(lojasId);
        for (Map<String, Object> s : saldoEstoque) {
            Long produtoId = (Long) s.get("");
            boolean isGradeLote = s.get(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")) != null && s.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).equals(1);
            if (isGradeLote && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
                List<SaldoEstoqueAccera> resultadoAux = LoteRN.getInstance().buscarSaldoLoteIntegracaoAccera(produtoId, de, ate);
                resultado.addAll(resultadoAux);
            } else {
                List<SaldoEstoqueAccera> resultadoAux = SaldoEstoqueRN.getInstance().buscarSaldoEstoqueIntegracaoAccera(produtoId, de, ate);
                resultado.addAll(resultadoAux);
            }
        }
        resultado.sort(Comparator.comparing(SaldoEstoqueAccera::getCnpjFornecedor).thenComparing(Comparator.comparing(SaldoEstoqueAccera::getCnpjFilial).thenComparing(Comparator.comparing(SaldoEstoqueAccera::getCodigoBarras))));
        return resultado;
    }

    public List<ProdutoAccera> buscarProdutosIntegracaoAccera(List<Long> idsPedidoVenda, LocalDate now) {
        return getDao().buscarProdutosIntegracaoAccera(idsPedidoVenda, now);
    }

    public Map<String, String> buscarCaminhoImagemIconeWeb(Long produtoId) {
        return getDao().buscarCaminhoImagemIconeWeb(produtoId);
    }

    public List<String> buscarImagemIconeWeb() {
        return getDao().buscarImagemIconeWeb();
    }

    /**
     * Considerando o prefixo enviado, busca o produto aplicando a seguinte lógica:
     * Se tiver apenas 1 registro retorna ele
     * Se tiver +1 registros e o extra10 for preenchido, procura pelo primeiro onde o extra10 do produto contém o extra procurado
     *
     * @return Produto principal para interagir com a licença
     */
    public Produto buscarPorPrefixoLicenca(String prefixo, String extra10) {
        Produto produto = null;
        if (prefixo != null) {
            if (prefixo.contains(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""))) {
                prefixo = prefixo.substring(0, prefixo.indexOf(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            }
            List<Produto> produtosRetorno = getDao().buscarPorPrefixoLicenca(prefixo);
            if (produtosRetorno.size() == 1) {
                produto = produtosRetorno.get(0);
            } else if (produtosRetorno.size() > 1 && !Util.stringNullOrEmpty(extra10)) {
                for (Produto p : produtosRetorno) {
                    List<String> extras = !Util.stringNullOrEmpty(p.getExtra10()) ? Arrays.asList(p.getExtra10().split("")) : new ArrayList<>();
                    if (extras.size() > 0) {
                        if (extras.contains(extra10)) {
                            produto = p;
                            break;
                        }
                    }
                }
            }
        }
        return produto;
    }

    public Produto buscarPorPrefixoLicenca(String prefixoLicenca, Integer modelo, boolean isFaturamento) {
        Long codigo = null;
        if (modelo != null) {
            switch (modelo) {
                case 99:
                    codigo = isFaturamento ? 3103L : 161L;
                    break;
                case 263:
                    codigo = isFaturamento ? 3114L : 2532L;
                    break;
                case 291:
                    codigo = isFaturamento ? 3179L : 3178L;
                    break;
                case 292:
                    codigo = isFaturamento ? 3198L : 3199L;
                    break;
                case 293:
                    codigo = isFaturamento ? 3205L : 3204L;
                    break;
                case 294:
                    codigo = isFaturamento ? 3203L : 3202L;
                    break;
                case 295:
                    codigo = isFaturamento ? 3201L : 3200L;
                    break;
                case 296:
                    codigo = isFaturamento ? 3210L : 3209L;
                    break;
                case 297:
                    codigo = isFaturamento ? 3212L : 3211L;
                    break;
                case 299:
                    codigo = isFaturamento ? 3218L : 3217L;
                    break;
                case 300:
                    codigo = isFaturamento ? 3214L : 3213L;
                    break;
                case 301:
                    codigo = isFaturamento ? 3216L : 3215L;
                    break;
            }
        }
        if (codigo != null) {
            return buscarPorId(codigo);
        } else {
            Produto produto = buscarPorPrefixoLicenca(prefixoLicenca, "");
            if (isFaturamento && produto != null && !Util.stringNullOrEmpty(produto.getCodigoLicencaFaturamento())) {
                produto = buscarPorCodigo(produto.getCodigoLicencaFaturamento());
            }
            return produto;
        }
    }

    public Produto buscarProdutoFaturamento(Long idProduto) throws UnicoMensagemUsuarioException {
        Produto produtoLicenca = buscarPorId(idProduto);
        Produto produto = buscarPorCodigoFaturamento(produtoLicenca.getCodigo());
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + produtoLicenca.getNome());
        }
        return produto;
    }

    private Produto buscarPorCodigoFaturamento(String codigoLicenca) {
        return getDao().buscarPorCodigoFaturamento(codigoLicenca);
    }

    public List<Produto> buscaDadosProdutoExportacao(
            Long lojaId,
            TipoProduto tipoProduto,
            List<Long> idsProdutos,
            TipoIntegracaoFiscal tipoIntegracaoFiscal) {
        return buscaDadosProdutoExportacao(lojaId, tipoProduto, idsProdutos, tipoIntegracaoFiscal, null);
    }

    public List<Produto> buscaDadosProdutoExportacao(
            Long lojaId,
            TipoProduto tipoProduto,
            List<Long> idsProdutos,
            TipoIntegracaoFiscal tipoIntegracaoFiscal,
            Operador operadorDataUltimaAlteracao) {
        return getDao().buscaDadosProdutoExportacao(lojaId, tipoProduto, idsProdutos, tipoIntegracaoFiscal, operadorDataUltimaAlteracao);
    }

    public List<Produto> buscaDadosProdutoExportacao(Long lojaId, TipoProduto tipoProduto,
                                                     List<Long> produtosId, TipoIntegracaoFiscal tipoIntegracaoFiscal,
                                                     Operador operadorDataUltimaAlteracao, LocalDate ultimaExportacao) {
        return getDao().buscaDadosProdutoExportacao(lojaId, tipoProduto, produtosId, tipoIntegracaoFiscal, operadorDataUltimaAlteracao, ultimaExportacao);
    }

    public List<String> buscaProdutosInconsistentesBlocoX() {
        List<Produto> produtos = getDao().buscaProdutosInconsistentesBlocoX();
        List<String> mensagens = new ArrayList<>();
        String msg;
        if (!produtos.isEmpty()) {
            for (Produto p : produtos) {
                int layout = 1;
                msg = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + p.getCodigo() + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + p.getNome();
                if (Util.longNullOuZero(p.getIdNcm())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).toString();
                }

                if (p.getTributacao().equals("") && Util.bigDecimalNullOrZero(p.getAliquotaIcmsInterna())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).toString();
                }
                if (p.getAliquotaIcmsInterna().compareTo(Util.CEM) >= 0) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")).toString();
                }
                if (p.getTributacao().equals("") && Util.longNullOuZero(p.getIdCest())) {
                    msg = new StringBuilder().insert(0, msg).append("\r\n").append(layout++).append(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")).toString();
                }
                mensagens.add(new StringBuilder().insert(0, msg).append("\r\n").toString());
            }
        }
        return mensagens;
    }

    public void validarMercadoriaManufaturadaContribuinte(Long idProduto) throws UnicoMensagemUsuarioException {
        getDao().validarMercadoriaManufaturadaContribuinte(idProduto);
    }

}
