package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementação das regras de negócios relacionadas ao objeto Produto
 */
public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Considerando a preferência de replicação do preço de venda entre as filiais, associa a lista
     * de preços da filial da sessão ao ID de cada filial envolvida.
     * @param sessao Objeto sessão
     * @param precosPorFilial Mapa com os preços por filial
     * @return o próprio Map recebido, com a lista de preços associada às filiais
     */
    public Map<Long, List<ProdutoPautaPreco>> getPrecosPautaFiliais(Sessao sessao, Map<Long, List<ProdutoPautaPreco>> precosPorFilial) {
        List<Filial> inscricoesAliquotas;
        List<ProdutoPautaPreco> preco = precosPorFilial.get(sessao.getIdFilial());
        if (PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(sessao.getFilial())){
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)||
                    PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 4877)){
                inscricoesAliquotas = FilialRN.getInstance().getFiliais();
            }else{
                inscricoesAliquotas = FilialRN.getInstance().getFiliaisPorEmpresa(sessao.getFilial().getIdEmpresa());
            }
        }else{
            inscricoesAliquotas = Collections.singletonList(sessao.getFilial());
        }
        for (Filial filial : inscricoesAliquotas) {
            precosPorFilial.put(filial.getId(), preco);
        }
        return precosPorFilial;
    }




    public List<Map<String, Object>> buscarProdutosEnvioShop(Sessao sessao, List<Long> listaProdutos, Long idComposto, long limit){
        return this.getDao().buscarProdutosEnvioShop(sessao, listaProdutos,idComposto,limit);

    }

    public void ajustaPercentuaisMargemMarkup(Sessao sessao, CustoProdutoListener listener, List<Long> idsProduto, boolean log){
        if (listener != null){
            listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            listener.atualizador();
        }

        // Quando não são passados IDs específicos, carrega os IDs por consulta nativa
        List<Long> idsProdutoFinal;
        if (Util.listNullOrEmpty(idsProduto)) {
            SqlNativo p = new SqlNativo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            idsProdutoFinal = p.executaQuery(rs -> rs.getLong(1));
        } else {
            idsProdutoFinal = idsProduto;
        }
        
        // Processar em ordem consistente
        idsProdutoFinal = idsProdutoFinal.stream().sorted().collect(Collectors.toList());

        // Lista todas as filiais do sistema em ordem consistente
        List<Filial> filiais = FilialRN.getInstance().getFiliais().stream()
                .sorted(Comparator.comparing(Filial::getId))
                .collect(Collectors.toList());


        if (listener != null) {
            listener.setTotalLinhas(idsProdutoFinal.size() * filiais.size());
            listener.atualizador();
        }
        Map<String, String> erros = new HashMap<>();
        Long nenhumErro = 0L;
        // Percorrer todas as filiais em ordem consistente
        for (Filial filial : filiais) {
            String estrategia = (String) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 203);
            ModoCalculoPreco modoCalculoPreco = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
            if (ModoCalculoPreco.MARKUP.getId().toString().equals(estrategia)) {
                modoCalculoPreco = ModoCalculoPreco.MARKUP;
            }
            if (log){
                LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + filial.getCodigo()
                        + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            }
            int timerPercentualProduto = 0;
            int precoVendaTotalProdutos = idsProdutoFinal.size();
            // Percorrer todos os produtos em ordem consistente
            for (Long idProduto : idsProdutoFinal) {
                timerPercentualProduto++;
                if (listener != null) {
                    listener.setMensagem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + filial.getId()
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + timerPercentualProduto
                            + TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + precoVendaTotalProdutos
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                    listener.atualizador();
                }
                if (log){
                    LogSistema.escreve(Log.GESTAO_CUSTO_PRECO, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + idProduto
                            + EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
                }
                
                FormacaoPreco formacaoPreco = null;
                FormacaoPrecoProduto formacaoPrecoProduto = null;
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    // Caso não exista formação de preço para o produto na filial, vai consultar formação de preço central ou cadastro do produto
                    formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance()
                            .buscarFormacaoPrecoPorProdutoFilial(idProduto, filial.getId());
                    if(formacaoPrecoProduto != null){
                        if ((formacaoPrecoProduto.getPreco().compareTo(BigDecimal.ZERO) > 0 && formacaoPrecoProduto.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (formacaoPrecoProduto.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && formacaoPrecoProduto.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)){
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, formacaoPrecoProduto.getIdProduto());
                        }
                    }else{
                        Produto p = ProdutoRN.getInstance().buscarPorId(idProduto);
                        if ((p.getPreco().compareTo(BigDecimal.ZERO) > 0 && p.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (p.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && p.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)){
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, p.getId());
                        }
                    }
                } else {
                    // Para cada produto, se existe uma formação de preço, calcula os valores de margem ou markup
                    Produto p = null;
                    if (filial.getId().equals(1L)) {
                        p = ProdutoRN.getInstance().buscarPorId(idProduto);
                        if ((p.getPreco().compareTo(BigDecimal.ZERO) > 0 && p.getPrecoCusto().compareTo(BigDecimal.ZERO)>0) ||
                                (p.getPrecoCusto().compareTo(BigDecimal.ZERO)==0 && p.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) > 0)) {
                            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, p.getId());
                        }
                    }
                }

                if (formacaoPreco != null) {
                    try{
                        atualizaPercentuaisMargemMarkup(sessao, formacaoPreco, modoCalculoPreco, formacaoPrecoProduto, filial);
                    }catch (UnicoMensagemUsuarioException e){
                    	nenhumErro++;
                        erros.put(filial.getId().toString() + "" + nenhumErro, e.getMessage());
                    }

                    
                }
            }
        }
    }




    public void atualizaPercentuaisMargemMarkup(Sessao sessao, FormacaoPreco formacaoPreco, ModoCalculoPreco modoCalculoPreco, FormacaoPrecoProduto formacaoPrecoProduto, Filial filial) throws UnicoMensagemUsuarioException {
        if (formacaoPreco != null) {
            formacaoPreco.setModoCalculoPreco(modoCalculoPreco);
            BigDecimal percentualAtual;
            if (ModoCalculoPreco.MARKUP.getId().equals(modoCalculoPreco.getId())) {
                percentualAtual = formacaoPreco.getPercentualMarkupAjustado();
            } else {
                percentualAtual = formacaoPreco.getPercentualLucroAjustado();
            }
            if (isHabilitaPisCofins(filial)){
                formacaoPreco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
            }
            FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

            // Caso percentualAtual cadastrado possua valor diferente ao ajustado (em formacaoPreco), atualiza a lista de produtos
            if (ModoCalculoPreco.MARKUP.getId().equals(modoCalculoPreco.getId())) {
                if (percentualAtual.compareTo(formacaoPreco.getPercentualMarkupAjustado()) != 0) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                        if (formacaoPrecoProduto == null) {
                            FormacaoPrecoProduto fp = FormacaoPrecoProdutoCommonRN.getInstance()
                                    .buscarPorFormacaoPreco(sessao, filial.getId(), formacaoPreco.getIdProduto());
                            fp.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            FormacaoPrecoProdutoRN.getInstance().gravar(0, fp, sessao);
                        } else {
                            formacaoPrecoProduto.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            FormacaoPrecoProdutoRN.getInstance().alterar(formacaoPrecoProduto, sessao);
                        }
                    } else {
                        formacaoPreco.getProduto().setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                        ProdutoRN.getInstance().alterar(formacaoPreco.getProduto(), sessao);
                    }                                       
                }
            } else {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                    if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                        if (formacaoPrecoProduto == null) {
                            formacaoPrecoProduto = FormacaoPrecoProdutoCommonRN.getInstance()
                                    .buscarPorFormacaoPreco(sessao, filial.getId(), formacaoPreco.getProduto().getId());
                            if (formacaoPrecoProduto != null) {
                                formacaoPrecoProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                                FormacaoPrecoProdutoRN.getInstance().gravar(0, formacaoPrecoProduto, sessao);
                            }
                        } else {
                            if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                                formacaoPrecoProduto.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                                FormacaoPrecoProdutoRN.getInstance().alterar(formacaoPrecoProduto, sessao);
                            }
                        }
                    }
                } else {
                    if (percentualAtual.compareTo(formacaoPreco.getPercentualLucroAjustado()) != 0) {
                        formacaoPreco.getProduto().setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                        ProdutoRN.getInstance().alterar(formacaoPreco.getProduto(), sessao);
                    }
                }
            }
        }
    }



    public TipoRegistroProduto getTipoRegistroProduto(Long idProduto){
        String campo[] = new String[]{ TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") };
        Map<String, Object> produto = ProdutoRN.getInstance().buscarValoresPorID(idProduto, campo);
        TipoRegistroProduto tipo = null;
        if (!Util.mapNullOrEmpty(produto)) {
            tipo = EnumUtils.getPorId(TipoRegistroProduto.class, produto.get(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        }
        return tipo;
    }

    public boolean isHabilitaPisCofins(Filial filial) {
        boolean desabilitado = (filial.getTipoEnquadramento() !=  TipoEnquadramentoFilial.SIMPLESNACIONAL)
                &&
                PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170);
        return desabilitado;
    }

    public List<Produto> buscarListaScanntech(Long idMarca, Long idDepartamento, int numeroPagina) {
        return getDao().buscarListaScanntech(idMarca, idDepartamento, numeroPagina);
    }

    public List<Produto> buscarListaInativadosScanntech(Long idMarca, Long idDepartamento, int numeroPagina) {
        return getDao().buscarListaInativadosScanntech(idMarca, idDepartamento, numeroPagina);
    }

    public List<MapResultSet> buscarProdutosParaCalculoCustoMedio(Long idProduto) {
        return getDao().buscarProdutosParaCalculoCustoMedio(idProduto);
    }

    public List<MapResultSet> buscarProdutosDaMesmaFamilia(Long idProduto) {
        return getDao().buscarProdutosDaMesmaFamilia(idProduto);
    }

    public void atualizarCustoMedioProduto(Long idProduto, EnumSimNao atualizado, LocalDate dataMovimentoEntrada) {
        getDao().atualizarCustoMedioProduto(idProduto, atualizado, dataMovimentoEntrada);
    }

    public void atualizarFornecedorProdutos(Set<Long> idsProdutos, Long idFornecedorAtualizado) {
        getDao().atualizarFornecedorProdutos(idsProdutos, idFornecedorAtualizado);
    }
}
