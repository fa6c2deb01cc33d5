/*
 * Rule layer over VariacaoDAO for a product's variations, the line and column entries of its
 * size/colour grid. It lists variations and reads stock per variation, using location-based stock
 * when the LOCAL_ESTOQUE feature is active and product-wide stock when it is not. It also saves a
 * product's standard grid. The first save turns the chosen line and column grid values into
 * Variacao records plus one record of inactive type. Later saves compare the choice with the
 * stored records and refuse to drop values already used in stock movements or sales. They then
 * insert new values, reactivate kept ones and mark dropped ones inactive. A line/column pair is
 * identified by the number (lineOrder - 1) * 100 + columnOrder, and callers reach the shared
 * instance through getInstance.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.MascaraCodigoBarras;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemVariacao;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.estoque.InterfaceVariacao;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.dao.VariacaoDAO;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

/**
 * RN de Variacoes de produto
 */
public class VariacaoRN extends VariacaoCommonRN {
 
	/**
	 * Builds the rule object on a new VariacaoDAO, which getDao later returns cast back to that
	 * type.
	 */
	public VariacaoRN() {
		super(new VariacaoDAO());
	}
     
    /**
     * Wraps the DAO's grid select for one product and variation type in a combo-box controller, so
     * the query is run by the controller and not here.
     */
    public UnicoComboboxControler getCombo(Long idProduto, TipoVariacao tipo){       
        return new UnicoComboboxControler(getDao().getSelectGrade(idProduto, tipo));
    }
    /**
     * Runs the same grid select as getCombo and turns each row into a Variacao from one long, one
     * string and one int column, closing the query once all rows are read; no rows give an empty
     * list.
     */
    public List<Variacao> getValuesAsyncSelectWeb(Long idProduto, TipoVariacao tipo) {
        List<Variacao> lista = new ArrayList();
        Sql sql = new Sql(getDao().getSelectGrade(idProduto, tipo));
        sql.executaQuery();
        while (sql.next()) {
            lista.add(new Variacao(sql.getLong(""), sql.getString(TipoDocumentoREST.IiIIiiiiiiIiiI("")), sql.getInt(Takeout.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return lista;
    } 
    
    /**
     * Same row mapping as getValuesAsyncSelectWeb, but the product is found by its code and the
     * variation type by its numeric id through EnumUtils, so a mobile client can call it with
     * plain values.
     */
    public List<Variacao> getVariacaoProdutoMobile(String codigoProduto, Integer idTipoVariacao){
        List<Variacao> lista = new ArrayList();
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        TipoVariacao tipoVariacao  =  (TipoVariacao)EnumUtils.getPorId(TipoVariacao.class, idTipoVariacao);
        Sql sql = new Sql(getDao().getSelectGrade(produto.getId(), tipoVariacao));
        sql.executaQuery();
        while (sql.next()) {
            lista.add(new Variacao(sql.getLong(""), sql.getString(TipoDocumentoREST.IiIIiiiiiiIiiI("")), sql.getInt(Takeout.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return lista;     
    }

    /**
     * Deletes every variation of the product and then clears the product's has-variations flag, so
     * the flag stays in step with the now empty variation table.
     */
    public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
        getDao().excluirPorIdProduto(sessao, idProduto);
        ProdutoRN.getInstance().setProdutoPossuiVariacao(sessao, idProduto, false);
    }

    /**
     * Deletes only the product's variations of the given type id, leaving the product's
     * has-variations flag as it is.
     */
    public void excluirPorIdProdutoTipo(Sessao sessao, Long idProduto, Integer tipo) {
        getDao().excluirPorIdProdutoTipo(sessao, idProduto, tipo);
    }

    /**
     * Deletes the variations of the given type id across all products.
     */
    public void excluirPorTipo(Sessao sessao, Integer tipo) {
        getDao().excluirPorTipo(sessao, tipo);
    }

    /**
     * Default overload that takes the standard-grid mode from whether the GRADE_PADRAO feature is
     * active.
     */
    public List<Variacao> buscarListaPorIdProduto(Long idProduto) {
        return buscarListaPorIdProduto(idProduto, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO));
    }

    /**
     * Leaves out inactive variations by passing false for incluirInativas.
     */
    public List<Variacao> buscarListaPorIdProduto(Long idProduto, boolean gradePadrao) {
        return buscarListaPorIdProduto(idProduto, gradePadrao, false);
    }

    public List<Variacao> buscarListaPorIdProduto(Long idProduto, boolean gradePadrao, boolean incluirInativas) {
        return getDao().buscarListaPorIdProduto(idProduto, gradePadrao, incluirInativas);
    }

    public List<Variacao> buscarLista(boolean incluirInativas) {
        return getDao().buscarLista(incluirInativas);
    }

    /**
     * When the LOCAL_ESTOQUE feature is active, the user's working stock location is required, and
     * a null or zero id stops the call with a user message. When the feature is off, idLocal stays
     * null and the overload below ignores it.
     */
    public Map<Integer, Integer> getEstoqueVariacoes(Sessao sessao, Long idProduto, Long idGradeProduto) throws UnicoMensagemUsuarioException {
        Long idLocal = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocal = sessao.getUsuario().getIdLocalEstoqueTrabalho();
            if (Util.longNullOuZero(idLocal)) {
                throw new UnicoMensagemUsuarioException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""));
            }
        }
        return getEstoqueVariacoes(idProduto, idGradeProduto, idLocal);
    }

    /**
     * The feature is checked again here so direct callers with their own idLocal get the same
     * choice: location stock through SaldoLocalEstoqueRN, otherwise the DAO's product-wide stock.
     * The map keys are variation numbers and the values are quantities.
     */
    public Map<Integer, Integer> getEstoqueVariacoes(Long idProduto, Long idGradeProduto, Long idLocal) throws UnicoMensagemUsuarioException {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            return SaldoLocalEstoqueRN.getInstance().getEstoqueVariacoes(idProduto, idGradeProduto, idLocal);
        } else {
            return getDao().getEstoqueVariacoes(idProduto, idGradeProduto);
        }
    }

    /**
     * Passes null as the first argument to SaldoLocalEstoqueRN; todaAEmpresa is handed to
     * whichever stock rule the feature selects.
     */
    public List<SaldoEstoqueVariacaoREST> buscaEstoqueVariacoesPorProduto(boolean todaAEmpresa) {
        //se tiver a funcionalidade usa RN de local de estoque
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            return SaldoLocalEstoqueRN.getInstance().buscaEstoqueVariacoesPorProduto(null, todaAEmpresa);
        } else {
            return SaldoEstoqueRN.getInstance().buscaEstoqueVariacoesPorProduto(todaAEmpresa);
        }
    }

    /**
     * Reads expected stock straight from the DAO for the given location with no feature check;
     * idLocal may be null.
     */
    public Map<Integer, Integer> getEstoquePrevisto(Long idProduto, Long idGradeProduto, Long idLocal) {
        return getDao().getEstoquePrevisto(idProduto, idGradeProduto, idLocal);
    }

    /**
     * Uses the same location rule as the session overload of getEstoqueVariacoes, but always asks
     * the DAO, passing a null location when LOCAL_ESTOQUE is off.
     */
    public Map<Integer, Integer> getEstoquePrevisto(Sessao sessao, Long idProduto, Long idGradeProduto) throws UnicoMensagemUsuarioException {
        Long idLocal = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocal = sessao.getUsuario().getIdLocalEstoqueTrabalho();
            if (Util.longNullOuZero(idLocal)) {
                throw new UnicoMensagemUsuarioException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""));
            }
        }

        return getDao().getEstoquePrevisto(idProduto, idGradeProduto, idLocal);
    }

    /**
     * Stock per variation up to a cut-off date, read from the DAO whether or not the location
     * feature is active.
     */
    public Map<Integer, Integer> getEstoqueVariacoes(Long idProduto, Long idGradeProduto, LocalDate dataCorte, Long idLocal) {
        return getDao().getEstoqueVariacoes(idProduto, idGradeProduto, dataCorte, idLocal);
    }

    /**
     * Turns a variation-to-value map into objects of the given class, one per entry, in the map's
     * iteration order. The class needs an accessible no-argument constructor, because it is
     * created by reflection. A failure to build it is rethrown as UnicoException, and an empty map
     * gives an empty list.
     */
    public <E extends InterfaceVariacao> List<E> mapToList(Class<E> classe, Map<Integer, Integer> mapa) {
        List<E> lista = new ArrayList<E>();
        try {
            for (Map.Entry<Integer, Integer> entry : mapa.entrySet()) {
                E obj = classe.newInstance();
                obj.setVariacao(entry.getKey());
                obj.setValor(entry.getValue());
                lista.add(obj);
            }
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new UnicoException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), ex);
        }
        return lista;
    }

    /**
     * estadoCrud 0 takes the insert path, which saves the product and builds the whole variation
     * set at once; any other value goes to updateGradePadrao, which compares against what is
     * stored.
     */
    public void gravaVariacaoGradePadrao(Sessao sessao, Produto produto,
                                         List<GradeValor> gradeValoresLinha,
                                         List<GradeValor> gradeValoresColuna,
                                         int estadoCrud, boolean inativo)
            throws UnicoMensagemUsuarioException {
        if (estadoCrud == 0) {

            // The product is saved before its grid values are read, so the line and column grid
            // ids read next are the ones just saved.
            ProdutoRN.getInstance().alterar(produto, sessao);
            List<GradeValor> gradeValoresLinhaProduto = GradeValorRN.getInstance().buscaPorIdGrade(produto.getIdGradeLinha());
            List<GradeValor> gradeValoresColunaProduto = GradeValorRN.getInstance().buscaPorIdGrade(produto.getIdGradeColuna());
            List<Variacao> variacoes = new ArrayList<>();
            // Column variations are built first and take their order and description from the grid
            // value. They can be sold unless that value is inactive.
            if (!Util.listNullOrEmpty(gradeValoresColuna)) {
                for (GradeValor gradeValor : gradeValoresColuna) {
                    Variacao variacao = new Variacao();
                    variacao.setIdProduto(produto.getId());
                    variacao.setIdGradeValor(gradeValor.getId());
                    variacao.setTipo(TipoVariacao.TIPO_COLUNA);
                    variacao.setOrdem(gradeValor.getOrdem());
                    variacao.setDescricao(gradeValor.getValor());
                    variacao.setPermiteVender(!gradeValor.isInativo());
                    variacoes.add(variacao);
                    // The stored grid value's inactive flag is copied onto the caller's GradeValor
                    // after permiteVender was set, so the variation keeps the incoming flag and
                    // only the caller's object changes.
                    Optional<GradeValor> optional = gradeValoresColunaProduto.stream()
                            .filter(g -> gradeValor.getId().equals(g.getId()))
                            .findFirst();
                    if (optional.isPresent() && optional.get().isInativo() != gradeValor.isInativo()) {
                        gradeValor.setInativo(optional.get().isInativo());
                    }
                }
            }
            // Line variations follow the columns, built the same way.
            if (!Util.listNullOrEmpty(gradeValoresLinha)) {
                for (GradeValor gradeValor : gradeValoresLinha) {
                    Variacao variacao = new Variacao();
                    variacao.setIdProduto(produto.getId());
                    variacao.setIdGradeValor(gradeValor.getId());
                    variacao.setTipo(TipoVariacao.TIPO_LINHA);
                    variacao.setOrdem(gradeValor.getOrdem());
                    variacao.setDescricao(gradeValor.getValor());
                    variacao.setPermiteVender(!gradeValor.isInativo());
                    variacoes.add(variacao);
                    Optional<GradeValor> optional = gradeValoresLinhaProduto.stream()
                            .filter(g -> gradeValor.getId().equals(g.getId()))
                            .findFirst();
                    if (optional.isPresent() && optional.get().isInativo() != gradeValor.isInativo()) {
                        gradeValor.setInativo(optional.get().isInativo());
                    }
                }
            } else {
                // With no line values, one placeholder line with a blank description, no grid
                // value and order 1 is added, so a product with only columns still has a line row.
                // For example, column orders 1 to 3 then map to variation numbers 1 to 3.
                Variacao variacao = new Variacao();
                variacao.setDescricao(" ");
                variacao.setIdGradeValor(null);
                variacao.setIdProduto(produto.getId());
                variacao.setInativo(false);
                variacao.setOrdem(1);
                variacao.setTipo(TipoVariacao.TIPO_LINHA);
                variacoes.add(variacao);
            }
            // Each insert also adds one record of the inactive type at order 0. updateGradePadrao
            // keeps this record up to date on later saves through atualizaTipoVariacaoInativo.
            Variacao variacao = new Variacao();
            variacao.setIdProduto(produto.getId());
            variacao.setTipo(TipoVariacao.TIPO_INATIVO);
            variacao.setOrdem(0);
            variacao.setDescricao(inativo ? "" : "");
            variacoes.add(variacao);
            gravarLista(estadoCrud, variacoes, sessao);
        } else {
            updateGradePadrao(sessao, produto, gradeValoresLinha, gradeValoresColuna, inativo);
        }
    }

    /**
     * Update path of the standard grid. It reads the stored state, works out which selected values
     * were dropped and checks them before any write. It then upserts columns, then lines, then the
     * inactive-type record, then deactivates dropped values. The product is saved last.
     */
    private void updateGradePadrao(Sessao sessao, Produto produto,
                                   List<GradeValor> gradeValoresLinha,
                                   List<GradeValor> gradeValoresColuna,
                                   boolean inativo) throws UnicoMensagemUsuarioException {
        // Stored variations without the inactive-type record. This is the list that new grid
        // values are matched against and that the final loop deactivates from.
        List<Variacao> variacoesBanco = getDao().buscarListaPorIdProdutoSemTipoInativoGradePadrao(produto.getId());
        List<GradeValor> gradeValoresLinhaProduto = GradeValorRN.getInstance().buscaPorIdGrade(produto.getIdGradeLinha());
        List<GradeValor> gradeValoresColunaProduto = GradeValorRN.getInstance().buscaPorIdGrade(produto.getIdGradeColuna());
        List<GradeValor> gradeValorLinhaSelecionados = GradeValorRN.getInstance().getListaSelecionados(produto.getId(), TipoVariacao.TIPO_LINHA);
        List<GradeValor> gradeValorColunaSelecionados = GradeValorRN.getInstance().getListaSelecionados(produto.getId(), TipoVariacao.TIPO_COLUNA);
        // A value counts as dropped when it is selected now but not in the incoming list; contains
        // uses GradeValor equality.
        List<GradeValor> gradeLinhaExcluido = gradeValorLinhaSelecionados.stream().filter(valoresLinha -> !gradeValoresLinha.contains(valoresLinha)).collect(Collectors.toList());
        List<GradeValor> gradeColunaExcluido = gradeValorColunaSelecionados.stream().filter(valoresColuna -> !gradeValoresColuna.contains(valoresColuna)).collect(Collectors.toList());
        // Runs first so that a dropped value with movements or sales throws before any variation
        // is written.
        validaGradeExcluida(produto.getId(), gradeValorLinhaSelecionados, gradeValorColunaSelecionados, gradeLinhaExcluido, gradeColunaExcluido);
        if (!Util.listNullOrEmpty(gradeValoresColuna)) {
            for (GradeValor gradeValor : gradeValoresColuna) {
                // An unmatched column value is inserted with gravar(0). A matched one is set
                // active again and its permiteVender refreshed from the incoming value, then
                // updated with gravar(1).
                Variacao variacaoOriginal = getVariacaoOriginal(variacoesBanco, gradeValor, TipoVariacao.TIPO_COLUNA);
                if (variacaoOriginal == null) {
                    Variacao variacao = new Variacao();
                    variacao.setIdProduto(produto.getId());
                    variacao.setIdGradeValor(gradeValor.getId());
                    variacao.setTipo(TipoVariacao.TIPO_COLUNA);
                    variacao.setOrdem(gradeValor.getOrdem());
                    variacao.setDescricao(gradeValor.getValor());
                    variacao.setPermiteVender(!gradeValor.isInativo());
                    Optional<GradeValor> optional = gradeValoresColunaProduto.stream()
                            .filter(g -> gradeValor.getId().equals(g.getId()))
                            .findFirst();
                    if (optional.isPresent() && optional.get().isInativo() != gradeValor.isInativo()) {
                        gradeValor.setInativo(optional.get().isInativo());
                    }
                    gravar(0, variacao, sessao);
                } else {
                    if (variacaoOriginal.isInativo()) {
                        variacaoOriginal.setInativo(false);
                    }
                    variacaoOriginal.setPermiteVender(!gradeValor.isInativo());
                    gravar(1, variacaoOriginal, sessao);
                }
            }
        }
        if (!Util.listNullOrEmpty(gradeValoresLinha)) {

            // Once real line values are sent, the line variation at order 1, such as the
            // placeholder, is deleted. It is also taken out of variacoesBanco so the deactivation
            // loop below does not write it back.
            Variacao variacaoProduto = getInstance().buscarObjectoPorIdProdutoTipoOrdem(produto.getId(), TipoVariacao.TIPO_LINHA.getId(), 1, null);
            if (variacaoProduto != null) {
                excluir(variacaoProduto, sessao);
                variacoesBanco.remove(variacaoProduto);
            }

            for (GradeValor gradeValor : gradeValoresLinha) {
                Variacao variacaoOriginal = getVariacaoOriginal(variacoesBanco, gradeValor, TipoVariacao.TIPO_LINHA);
                if (variacaoOriginal == null) {
                    Variacao variacao = new Variacao();
                    variacao.setIdProduto(produto.getId());
                    variacao.setIdGradeValor(gradeValor.getId());
                    variacao.setTipo(TipoVariacao.TIPO_LINHA);
                    variacao.setOrdem(gradeValor.getOrdem());
                    variacao.setDescricao(gradeValor.getValor());
                    variacao.setPermiteVender(!gradeValor.isInativo());
                    Optional<GradeValor> optional = gradeValoresLinhaProduto.stream()
                            .filter(g -> gradeValor.getId().equals(g.getId()))
                            .findFirst();
                    if (optional.isPresent() && optional.get().isInativo() != gradeValor.isInativo()) {
                        gradeValor.setInativo(optional.get().isInativo());
                    }
                    gravar(0, variacao, sessao);
                } else {
                    if (variacaoOriginal.isInativo()) {
                        variacaoOriginal.setInativo(false);
                    }
                    variacaoOriginal.setPermiteVender(!gradeValor.isInativo());
                    gravar(1, variacaoOriginal, sessao);
                }
            }
        } else {

            // With no line values, the placeholder line is created only if no line at order 1
            // exists, so repeated saves do not duplicate it.
            Variacao variacaoProduto = getInstance().buscarObjectoPorIdProdutoTipoOrdem(produto.getId(), TipoVariacao.TIPO_LINHA.getId(), 1, null);
            if (variacaoProduto == null) {
                Variacao variacao = new Variacao();
                variacao.setDescricao(" ");
                variacao.setIdGradeValor(null);
                variacao.setIdProduto(produto.getId());
                variacao.setInativo(false);
                variacao.setOrdem(1);
                variacao.setTipo(TipoVariacao.TIPO_LINHA);
                getInstance().incluir(variacao, sessao);
            }
        }
        // Inserts or updates the single inactive-type record for the product.
        atualizaTipoVariacaoInativo(sessao, produto.getId(), inativo);
        //seta coluna VariacaoInativo preenchida = true caso ela tenha a sua grade valor excluida do produto.
        List<Long> idsGradeValorLinhaExcluido = gradeLinhaExcluido.stream().map(GradeValor::getId).collect(Collectors.toList());
        List<Long> idsGradeValorColunaExcluido = gradeColunaExcluido.stream().map(GradeValor::getId).collect(Collectors.toList());
        // Only variations whose grid value was dropped are touched. Each one is marked inactive,
        // and it stays sellable only if the dropped value itself was not inactive. The get()
        // always finds a value, because the id was taken from that same dropped list.
        for (Variacao variacao : variacoesBanco) {
            if (!idsGradeValorLinhaExcluido.contains(variacao.getIdGradeValor()) &&
                    !idsGradeValorColunaExcluido.contains(variacao.getIdGradeValor())) {
                continue;
            }
            if (idsGradeValorLinhaExcluido.contains(variacao.getIdGradeValor())) {
                variacao.setPermiteVender(!gradeLinhaExcluido.stream().filter(gradeExcluida -> gradeExcluida.getId().equals(variacao.getIdGradeValor())).findFirst().get().isInativo());
            } else {
                variacao.setPermiteVender(!gradeColunaExcluido.stream().filter(gradeExcluida -> gradeExcluida.getId().equals(variacao.getIdGradeValor())).findFirst().get().isInativo());
            }
            variacao.setInativo(true);
            gravar(1, variacao, sessao);
        }
        // The product is saved after its variations here, whereas the insert path saves it first.
        ProdutoRN.getInstance().alterar(produto, sessao);
    }

    /**
     * Checks every line/column pair that a removal would break. With lines selected, each dropped
     * line is paired with every selected column and each selected line with every dropped column.
     * For example, line order 2 and column order 3 give 103. With no lines selected, a dropped
     * column is checked by its own order, which is the same number the formula gives for line
     * order 1.
     */
    private void validaGradeExcluida(Long idProduto, List<GradeValor> gradeValorLinhaSelecionados, List<GradeValor> gradeValorColunaSelecionados, List<GradeValor> gradeLinhaExcluido, List<GradeValor> gradeColunaExcluido) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(gradeValorLinhaSelecionados)) {
            for (GradeValor gradeValorLinha : gradeLinhaExcluido) {
                for (GradeValor gradeValorColuna : gradeValorColunaSelecionados) {
                    // The encoding keeps pairs apart only while column orders stay within 1 to
                    // 100.
                    Integer ordemInterseccao = (gradeValorLinha.getOrdem() - 1) * 100 + gradeValorColuna.getOrdem();
                    validaMovimentoGrade(idProduto, ordemInterseccao, gradeValorLinha.getValor() + "" + gradeValorColuna.getValor());
                }
            }
            for (GradeValor gradeValorLinha : gradeValorLinhaSelecionados) {
                for (GradeValor gradeValorColuna : gradeColunaExcluido) {
                    Integer ordemInterseccao = (gradeValorLinha.getOrdem() - 1) * 100 + gradeValorColuna.getOrdem();
                    validaMovimentoGrade(idProduto, ordemInterseccao, gradeValorLinha.getValor() + "" + gradeValorColuna.getValor());
                }
            }
        } else if (!Util.listNullOrEmpty(gradeColunaExcluido)) {
            for (GradeValor gradeValorColuna : gradeColunaExcluido) {
                validaMovimentoGrade(idProduto, gradeValorColuna.getOrdem(), gradeValorColuna.getValor());
            }
        }
    }

    /**
     * Three checks in a fixed order, and the first hit throws a user message naming the grid
     * value: a stock movement for that pair, then a DAV sale of that pair, then any service-order
     * sale of the product. The last check uses only the product id, so it applies whatever the
     * pair.
     */
    private void validaMovimentoGrade(Long idProduto, int ordemInterseccao, String gradeExcluida) throws UnicoMensagemUsuarioException {
        if (MovimentoEstoqueRN.getInstance().isExisteMovimentoComGrade(idProduto,
                ordemInterseccao)) {
            throw new UnicoMensagemUsuarioException(Takeout.IiIIiiiiiiIiiI(""),
                    TipoDocumentoREST.IiIIiiiiiiIiiI("") + gradeExcluida + Takeout.IiIIiiiiiiIiiI(""));
        } else if (DavItemRN.getInstance().verificarProdutoComVariacaoFoiVendido(idProduto, ordemInterseccao)) {
            throw new UnicoMensagemUsuarioException(TipoDocumentoREST.IiIIiiiiiiIiiI(""),
                    Takeout.IiIIiiiiiiIiiI("") + gradeExcluida + TipoDocumentoREST.IiIIiiiiiiIiiI(""));

        } else if (OrdemServicoItemCommonRN.getInstance().verificarProdutoFoiVendido(idProduto)) {
            throw new UnicoMensagemUsuarioException(Takeout.IiIIiiiiiiIiiI(""),
                    TipoDocumentoREST.IiIIiiiiiiIiiI("") + gradeExcluida + Takeout.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Keeps one inactive-type record per product at order 0, updating it when the DAO finds one
     * and inserting it otherwise.
     */
    private void atualizaTipoVariacaoInativo(Sessao sessao, Long idProduto, boolean inativo) throws UnicoMensagemUsuarioException {
        Variacao variacao = getDao().getTipoVariacaoInativo(idProduto);
        if (variacao != null) {
            variacao.setDescricao(inativo ? "" : "");
            alterar(variacao, sessao);
        } else {
            Variacao tipoInativo = new Variacao();
            tipoInativo.setIdProduto(idProduto);
            tipoInativo.setTipo(TipoVariacao.TIPO_INATIVO);
            tipoInativo.setOrdem(0);
            tipoInativo.setDescricao(inativo ? "" : "");
            incluir(tipoInativo, sessao);
        }
    }

    /**
     * Returns the first stored variation with the same grid value id and type, or null. Every
     * stored variation passed in must have a non-null grid value id, since equals is called on it.
     */
    private Variacao getVariacaoOriginal(List<Variacao> variacoesBanco, GradeValor gradeValor, TipoVariacao tipoVariacao) {
        for (Variacao variacaoOriginal : variacoesBanco) {
            if (variacaoOriginal.getIdGradeValor().equals(gradeValor.getId()) && variacaoOriginal.getTipo() == tipoVariacao) {
                return variacaoOriginal;
            }
        }
        return null;
    }

    /**
     * True when the DAO returns at least one variation for the grid value id, meaning the value is
     * still in use.
     */
    public boolean isUtilizaGradePadrao(Long id) {
        return !Util.listNullOrEmpty(getDao().buscaPorIdGradeValorAtiva(id));
    }

    /**
     * Finds the variation number for a barcode mask by looking up its trimmed line text and column
     * text as variation descriptions, both searched with type 0. If both are found, the result is
     * (lineOrder - 1) * 100 + columnOrder, for example line order 1 and column order 5 give 5. If
     * either is missing, the result is 0.
     */
    public int getIdVariacao(Long idProduto, MascaraCodigoBarras mascaraCodigoBarras) {
        int ordemLinha = 0, ordemColuna = 0;
        boolean linhaEncontrada = false, colunaEncontrada = false;
        Variacao variacaoLinha = buscarVariacaoPorIdProdutoTipoDescricao(idProduto, 0, mascaraCodigoBarras.getLinha().trim());
        if (variacaoLinha != null) {
            ordemLinha = variacaoLinha.getOrdem();
            linhaEncontrada = true;
        }
        Variacao variacaoColuna = buscarVariacaoPorIdProdutoTipoDescricao(idProduto, 0, mascaraCodigoBarras.getColuna().trim());
        if (variacaoColuna != null) {
            ordemColuna = variacaoColuna.getOrdem();
            colunaEncontrada = true;
        }
        if (colunaEncontrada && linhaEncontrada) {
            return (ordemLinha - 1) * 100 + ordemColuna;
        }
        return 0;
    }

    /**
     * Returns the pooled instance held by PoolRegraNegocio; methods in this class also call
     * through it instead of using this.
     */
    public static VariacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(VariacaoRN.class);
    }

    /**
     * Narrows the inherited DAO to VariacaoDAO so the type-specific queries above can be called.
     */
    @Override
    public VariacaoDAO getDao() {
        return (VariacaoDAO) super.getDao();
    }

    public List<Variacao> buscarListaPorIdProduto(Long idProduto, TipoVariacao tipoVariacao, boolean incluirInativas) {
        return getDao().buscarListaPorIdProduto(idProduto, tipoVariacao, incluirInativas);
    }

    public List<Variacao> buscarPorGradeProduto(Long idGrade, Long idProduto, TipoVariacao tipoVariacao) {
        return getDao().buscarPorGradeProduto(idGrade, idProduto, tipoVariacao);
    }

    public Variacao buscarPorProdutoGradeValor(Long idProduto, Long idGradeValor, TipoVariacao tipoVariacao) {
        return getDao().buscarPorProdutoGradeValor(idProduto, idGradeValor, tipoVariacao);
    }

    /**
     * Saves a given list of variations as the product's column entries. Existing active columns
     * are read before any write, so the later removal check compares against the state before this
     * call.
     */
    public void gravarVariacoesNoProdutoEvlarix(List<Variacao> variacoes, Produto produto, Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Variacao> variacoesExistentes = getDao().buscarListaPorIdProduto(produto.getId(), TipoVariacao.TIPO_COLUNA, false);
        // grava as variacoes recebidas como colunas do produto
        for (Variacao variacao : variacoes) {
            variacao.setIdProduto(produto.getId());
            variacao.setTipo(TipoVariacao.TIPO_COLUNA);
            variacao.setInativo(false);
            // A null or zero id means a new record to insert; any other id updates the stored one.
            if (Util.longNullOuZero(variacao.getId())) {
                gravar(0, variacao, sessao);
            } else {
                gravar(1, variacao, sessao);
            }
        }
        // Makes sure a line at order 1 exists, adding the blank placeholder when none is found.
        Variacao variacaoProduto = getInstance().buscarObjectoPorIdProdutoTipoOrdem(produto.getId(), TipoVariacao.TIPO_LINHA, 1);
        if (variacaoProduto == null) {
            Variacao variacao = new Variacao();
            variacao.setDescricao(" ");
            variacao.setIdGradeValor(null);
            variacao.setIdProduto(produto.getId());
            variacao.setInativo(false);
            variacao.setOrdem(1);
            variacao.setTipo(TipoVariacao.TIPO_LINHA);
            getInstance().incluir(variacao, sessao);
        }
        // A stored column whose id is not in the incoming list is checked for stock movements and
        // then marked inactive. The check runs after the incoming variations were already written
        // in this method.
        for (Variacao variacaoExistente : variacoesExistentes) {
            if (!variacaoExisteNaLista(variacoes, variacaoExistente)) {
                if (variacaoExistente.getTipo() == TipoVariacao.TIPO_COLUNA) {
                    validaColuna(variacaoExistente, produto.getId());
                }
                variacaoExistente.setInativo(true);
                gravar(1, variacaoExistente, sessao);
            }
        }
    }

    /**
     * Returns the stored column variations for the grid and product, plus unsaved ones for grid
     * values with no exact match. A null product becomes 0 so the later equals calls have a value
     * to compare.
     */
    public List<Variacao> carregarVariacoesEvlarix(Long idGrade, Long produtoId) {
        // busca as variacoes existentes
        if (produtoId == null) {
            produtoId = Long.valueOf(0);
        }
        List<Variacao> variacoes = getInstance().buscarPorGradeProduto(idGrade, produtoId, TipoVariacao.TIPO_COLUNA);
        // busca os valores da grade
        List<Variacao> novas = new ArrayList<Variacao>();
        List<GradeValor> gradeValores = GradeValorRN.getInstance().buscaPorIdGrade(idGrade);
        if (!Util.listNullOrEmpty(gradeValores)) {
            for (GradeValor gradeValor : gradeValores) {
                Variacao variacao = new Variacao();
                variacao.setIdProduto(produtoId);
                variacao.setIdGradeValor(gradeValor.getId());
                variacao.setTipo(TipoVariacao.TIPO_COLUNA);
                variacao.setOrdem(gradeValor.getOrdem());
                variacao.setDescricao(gradeValor.getValor());
                novas.add(variacao);
            }
        }
        // verifica quais valores não tem nas variacoes existentes
        for (Variacao nova : novas) {
            boolean existe = false;
            for (Variacao original : variacoes) {
                if (igual(nova, original)) {
                    existe = true;
                    break;
                }
            }
            if (!existe) {
                variacoes.add(nova);
            }
        }
        return variacoes;
    }

    /**
     * Field-by-field equality used by carregarVariacoesEvlarix. The fields of the first argument
     * must be non-null, because equals is called on them.
     */
    private boolean igual(Variacao filho, Variacao original) {
        if (filho.getIdProduto().equals(original.getIdProduto()) &&
                filho.getIdGradeValor().equals(original.getIdGradeValor()) &&
                filho.getTipo().equals(original.getTipo()) &&
                filho.getOrdem().equals(original.getOrdem()) &&
                filho.getDescricao().equals(original.getDescricao())) {
            return true;
        }
        return false;
    }

    /**
     * Variation number of a line/column pair, for example ordemLinha 3 and ordem 7 give 207.
     */
    public int gerarInterseccaoVariacao(int ordemLinha, int ordem) {
        return ((ordemLinha - 1) * 100) + ordem;
    }

    private void validaColuna(Variacao variacaoExistente, Long idProduto) throws UnicoMensagemUsuarioException {
        Integer ordemInterseccao = gerarInterseccaoVariacao(1, variacaoExistente.getOrdem());
        if (MovimentoEstoqueRN.getInstance().isExisteMovimentoComGrade(idProduto, ordemInterseccao)) {
            throw new UnicoMensagemUsuarioException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI("") + variacaoExistente.getDescricao() + TipoDocumentoREST.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Matches by id only, calling equals on the id of each list entry.
     */
    private boolean variacaoExisteNaLista(List<Variacao> variacoes, Variacao variacao) {
        for (Variacao variacaoLista : variacoes) {
            if (variacaoLista.getId().equals(variacao.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each scheduled item is loaded by its variation id, given the new price and saved, one save
     * per item in list order.
     */
    public void ajustarPrecos(List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes, Sessao sessao) throws UnicoMensagemUsuarioException {
        //atualiza o preco das variacoes
        for (ProgramacaoAlteracaoPrecoItemVariacao v : variacoes) {
            Variacao variacao = getInstance().buscarPorId(v.getIdVariacao());
            variacao.setPreco(v.getNovoPreco());
            getInstance().alterar(variacao, sessao);
        }
    }

    /**
     * Passes straight to the DAO: the product's variations without the inactive-type record.
     */
    public List<Variacao> buscarListaPorIdProdutoSemTipoInativo(Long idProduto){
        return getDao().buscarListaPorIdProdutoSemTipoInativo(idProduto);
    }

    /**
     * Ids of products that the DAO's query reports for variation control.
     */
    public List<Long> listaProdutosComErroControleVariacao(){
        return getDao().listaProdutosComErroControleVariacao();
    }

    /**
     * Runs the DAO's fill of standard-grid data from the older grid data.
     */
    public void popularGradePadraoPelaGradeAntiga(){
        getDao().popularGradePadraoPelaGradeAntiga();
    }
}
