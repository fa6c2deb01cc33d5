/*
 * Computes product stock balances and, once per branch per day, records the start-of-operations
 * stock snapshot. Balance queries resolve a product by code or id. They delegate to LoteRN when a
 * lot id is given, otherwise to ProdutoRN. atualizaSaldoEstoqueInicioOperacoes locks the E3 table
 * and looks for an E3 record on the request date; if none exists, it writes the E3 record, stamps
 * every Controle row with the ECF data, and copies the branch's per-product quantities into
 * SaldoEstoquePaf rows. The listing methods turn ProdutoRN's per-branch maps into
 * SaldoEstoqueResponse items per branch, location or variation, dropping rows where both balances
 * are zero.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.domain.pojo.pafecf.SaldoEstoquePaf;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RegistroE3PafRN;
import br.telnerio.commons.modulo.pdv.regranegocio.SaldoEstoquePafRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evdemex.HashPafEcf;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueResponse;

public class SaldoEstoqueHelper {

    //===============CALCULA SALDOS E ATUALIZA ESTOQUES E CONTROLE====================
    //Metodos para calcular saldo previsto e de estoque
    //==================================================================================

    public BigDecimal getSaldoEstoque(String codigoProduto, int quantidadeDecimal, Long idLote, Long idLocalEstoque, Long idVariacao) {
        // A non-null, non-zero lot id takes precedence: the lot's own balance is returned, and the
        // product code, location and variation are ignored.
        if (!Util.longNullOuZero(idLote)) {
            return LoteRN.getInstance().getSaldo(idLote);
        } else {
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
            // An unknown product code yields zero rather than null.
            if (produto == null) {
                return BigDecimal.ZERO;
            } else {
                return getSaldoEstoque(produto.getId(), quantidadeDecimal, idLocalEstoque, idVariacao);
            }
        }
    }

    /**
     * Delegates directly; ProdutoRN takes the arguments in another order: location, variation,
     * decimals, product.
     */
    public BigDecimal getSaldoEstoque(Long idProduto, int quantidadeDecimal, Long idLocalEstoque, Long idVariacao) {
        return ProdutoRN.getInstance().getSaldoEstoque(idLocalEstoque, idVariacao, quantidadeDecimal, idProduto);
    }

    /**
     * Unlike getSaldoEstoque, the lot id is not checked before the product lookup, so even a
     * lot-based expected balance needs a known product code.
     */
    public BigDecimal getSaldoPrevistoEstoque(String codigoProduto, int quantidadeDecimal, Long idLote, UUID uuidVendaLocal, Long idLocalEstoque, Long idVariacao) {
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto == null) {
            return BigDecimal.ZERO;
        } else {
            return getSaldoPrevistoEstoque(produto.getId(), quantidadeDecimal, idLote, uuidVendaLocal, idLocalEstoque, idVariacao);
        }
    }

    public BigDecimal getSaldoPrevistoEstoque(Long idProduto, int quantidadeDecimal, Long idLote, UUID uuidVendaLocal, Long idLocalEstoque, Long idVariacao) {
        // A null or zero product id returns zero before any lookup.
        if ((idProduto == null) || (idProduto.equals(0L))) {
            return BigDecimal.ZERO;
        } else if (!Util.longNullOuZero(idLote)) {

            // With a lot, LoteRN computes the expected balance for that single lot, filtered by
            // location and variation; a null result becomes zero.
            BigDecimal saldoPrevisto = LoteRN.getInstance().getSaldoPrevisto(idLocalEstoque, idProduto, Arrays.asList(idLote), null, null, idVariacao);
            if (saldoPrevisto == null) {
                saldoPrevisto = BigDecimal.ZERO;
            }
            return saldoPrevisto;

        } else {

            BigDecimal saldoPrevisto;
            // Without a lot, ProdutoRN computes it from the product id, with uuidVendaLocal passed
            // through and two arguments given as null; a null result becomes zero, so callers
            // always get a number.
            saldoPrevisto = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idLocalEstoque, idVariacao, idProduto, quantidadeDecimal, null, (Long) null, uuidVendaLocal);

            if (saldoPrevisto == null) {
                saldoPrevisto = BigDecimal.ZERO;
            }

            return saldoPrevisto;

        }
    }



    //===============SALDO ESTOQUE INICIO DE OPERACOES====================
    //=====================================================================


    public void atualizaSaldoEstoqueInicioOperacoes(AtualizaEstoqueRequest requisicao) throws UnicoMensagemUsuarioException {
        // The three writes run only when no E3 record exists yet for the branch on the request
        // date, so a second call on the same day does nothing. They run in order: E3 record, then
        // Controle rows, then per-product balances.
        if (!isSaldoAtualizado(requisicao)) {
            incluirRegistroE3(requisicao);
            atualizaControle(requisicao);
            atualizaSaldoEstoque(requisicao);
        }
    }

    public boolean isSaldoAtualizado(AtualizaEstoqueRequest requisicao){

        // Locks the E3 table through SemaforoRN for the request's session before the lookup, ahead
        // of the writes done by atualizaSaldoEstoqueInicioOperacoes.
        SemaforoRN.getInstance().travarTabela(requisicao.getSessao(), RegistroE3PafRN.getInstance().getTabela());
        // Only the date part counts: requests at 08:00 and at 18:00 on the same day match the same
        // E3 record.
        LocalDate data = (requisicao.getDataHora()).toLocalDate();
        RegistroE3Paf registroE3 = RegistroE3PafRN.getInstance().buscarPorData(requisicao.getSessao().getIdFilial(),data);
        // The returned record's date is compared again, so a record with another date still counts
        // as not updated.
        return registroE3 != null  && registroE3.getData().compareTo(data) == 0;
    }

    /**
     * Writes one SaldoEstoquePaf row per result row for the branch, all stamped with the request
     * date, reading the query in repeated passes.
     */
    private void atualizaSaldoEstoque(AtualizaEstoqueRequest requisicao) throws UnicoMensagemUsuarioException {
        Long idFilial = requisicao.getSessao().getIdFilial();
        LocalDate data = requisicao.getDataHora().toLocalDate();

        boolean achouRegistros = false;
        // ultimoId starts at -1, so the first pass binds -1 as parameter 1. Each row then
        // overwrites it with the value read from that row, and the loop stops on the first pass
        // that returns nothing. For example, if pass one ends on 500, pass two binds 500.
        Long ultimoId = -1L;
        // repete a consulta a partir do último produto lido até não haver mais registros
        do {
            achouRegistros = false;
            // The statement is rebuilt on each pass: parameter 1 is the carried-over id and
            // parameter 2 the branch id.
            Sql sql = new SqlNativo(Endereco.IiIIiiiiiiIiiI(""));
            sql.setLong(1, ultimoId);
            sql.setLong(2, idFilial);
            sql.executaQuery();
            while (sql.next()) {

                // Date and branch id come from the request rather than the query; every other
                // field comes from a result column.
                SaldoEstoquePaf saldoEstoque = new SaldoEstoquePaf();

                saldoEstoque.setData(data);
                saldoEstoque.setIdFilial(idFilial);
                saldoEstoque.setCest(sql.getString(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
                saldoEstoque.setNcm(sql.getString(Endereco.IiIIiiiiiiIiiI("")));
                saldoEstoque.setCnpjFilial(sql.getString(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
                saldoEstoque.setCodigoProduto(sql.getString(Endereco.IiIIiiiiiiIiiI("")));
                saldoEstoque.setIdProduto(sql.getLong(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
                saldoEstoque.setNomeProduto(sql.getString(Endereco.IiIIiiiiiiIiiI("")));
                saldoEstoque.setQuantidade(sql.getBigDecimal(""));
                saldoEstoque.setUnidadeMedida(sql.getString(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
                achouRegistros = true;
                // Rows are inserted one at a time as they are read; an
                // UnicoMensagemUsuarioException from incluir propagates out of the loop.
                SaldoEstoquePafRN.getInstance().incluir(saldoEstoque, requisicao.getSessao());
                ultimoId = sql.getLong("");
            }
            // Each pass closes its statement before the loop decides whether to repeat.
            sql.close();
        } while (achouRegistros);
    }

    //Inclui registro E3
    private void incluirRegistroE3(AtualizaEstoqueRequest requisicao) throws UnicoMensagemUsuarioException {
        // Stores the full date-time plus a separate date field; isSaldoAtualizado matches on that
        // date for this branch.
        RegistroE3Paf registroE3 = new RegistroE3Paf();
        registroE3.setEcfSerie(requisicao.getEcfNumeroSerie());
        registroE3.setMfAdicional(requisicao.getEcfLetraMFAdicional());
        registroE3.setTipoEcf((requisicao.getEcfTipo()));
        registroE3.setMarcaEcf(requisicao.getEcfMarca());
        registroE3.setModeloEcf(requisicao.getEcfModelo());
        registroE3.setDataHora(requisicao.getDataHora());
        registroE3.setData(requisicao.getDataHora().toLocalDate());
        registroE3.setIdFilial(requisicao.getSessao().getIdFilial());
        RegistroE3PafRN.getInstance().incluir(registroE3, requisicao.getSessao());
    }

    /**
     * Every Controle row is overwritten with the request's ECF data and date-time and saved one by
     * one; a null or empty list skips the loop.
     */
    private void atualizaControle(AtualizaEstoqueRequest requisicao) throws UnicoMensagemUsuarioException {
        List<Controle> listaControle = ControleRN.getInstance().buscarLista();
        if (listaControle != null && !listaControle.isEmpty()) {
            for (Controle controle : listaControle) {
                controle.setNumeroECF(requisicao.getEcfNumeroSerie());
                controle.setMfAdicional(requisicao.getEcfLetraMFAdicional());
                controle.setTipoECF(requisicao.getEcfTipo());
                controle.setMarcaECF(requisicao.getEcfMarca());
                controle.setModeloECF(requisicao.getEcfModelo());
                controle.setDataHoraEstoque(requisicao.getDataHora());
                // persista o pojo
                ControleRN.getInstance().alterar(controle, requisicao.getSessao());
            }
        }
        // The control hash is regenerated even when the list was null or empty.
        HashPafEcf.getInstance().gerarHashControle();
    }

    /**
     * Starts from VariacaoRN's map of variation to stock. Each value is replaced by ProdutoRN's
     * expected balance for the session's branch and working location, truncated by intValue (7.9
     * becomes 7). Only existing keys are put back, so the key set does not change while it is
     * iterated.
     */
    public Map<Integer, Integer> getSaldoVariacoes(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
        Map<Integer, Integer> estoqueVariacao = VariacaoRN.getInstance().getEstoqueVariacoes(sessao, sessao.getIdFilial(), idProduto);
        for (Integer grade : estoqueVariacao.keySet()) {
            BigDecimal saldo = ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao.getIdFilial(), getIdLocalEstoqueSessao(sessao), idProduto, grade, null, (Long) null);
            estoqueVariacao.put(grade, saldo.intValue());
        }
        return estoqueVariacao;
    }

    /**
     * Returns the user's working stock location only when the LOCAL_ESTOQUE feature is active,
     * otherwise null.
     */
    private Long getIdLocalEstoqueSessao(Sessao sessao) {
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
        }
        return idLocalEstoque;
    }


    //===============METODOS PARA LISTAR O SALDO====================
    //===============================================================
    public List<SaldoEstoqueResponse> getListaSaldoEstoque(SaldoEstoqueRequest requisicao) {
        // Branch and location ids from the request are resolved to entities, and unknown ids are
        // dropped.
        List<Filial> listaFiliais = getFiliais(requisicao);
        List<LocalEstoque> listaLocalEstoque = getLocaisEstoque(requisicao);
        // Any resolved location switches both the query and the plain listing's detail column to
        // per-location mode.
        boolean isConsultaSaldoVariacao = !listaLocalEstoque.isEmpty();
        // isConsultaSaldoPrevisto is passed in two argument positions, and the variation flag is
        // true whenever the request lists variations.
        List<HashMap<String, Object>> listaSaldoFiliais = ProdutoRN.getInstance().buscarSaldoPorFilial(requisicao.getIdProduto(), requisicao.getIdsFiliais(), requisicao.getVariacoes(), listaFiliais, listaLocalEstoque, !Util.collectionNullOrEmpty(requisicao.getVariacoes()), isConsultaSaldoVariacao, requisicao.isConsultaSaldoPrevisto(), false, requisicao.isConsultaSaldoPrevisto());
        // With variations, each map expands into one response per branch or location; without
        // them, each map gives a single response.
        if (!Util.collectionNullOrEmpty(requisicao.getVariacoes())) {
            return getListaSaldoVariacao(listaSaldoFiliais, listaFiliais, listaLocalEstoque);
        } else {
            return getListaSaldoNormal(listaSaldoFiliais, isConsultaSaldoVariacao);
        }
    }

    private List<Filial> getFiliais(SaldoEstoqueRequest requisicao) {
        // The result can be shorter than the request's id list because missing branches are
        // skipped.
        List<Filial> filiais = new ArrayList<>(requisicao.getIdsFiliais().size());
        for (Long idFilial : requisicao.getIdsFiliais()) {
            Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
            if (filial != null) {
                filiais.add(filial);
            }
        }
        return filiais;
    }

    private List<LocalEstoque> getLocaisEstoque(SaldoEstoqueRequest requisicao) {
        List<LocalEstoque> locaisEstoque = new ArrayList<>(requisicao.getIdsLocaisEstoque().size());
        for (Long idLocalEstoque : requisicao.getIdsLocaisEstoque()) {
            LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque);
            if (localEstoque != null) {
                locaisEstoque.add(localEstoque);
            }
        }
        return locaisEstoque;
    }

    /**
     * For each map, one response is made per location if locations were given, else per branch. So
     * 3 maps and 2 branches give 6 responses before zero rows are removed.
     */
    public List<SaldoEstoqueResponse> getListaSaldoVariacao(List<HashMap<String, Object>> listaSaldoFiliais, List<Filial> filiais, List<LocalEstoque> listaLocalEstoque) {
        List<SaldoEstoqueResponse> listaSaldoEstoque = new ArrayList<>();
        for (HashMap<String, Object> hash : listaSaldoFiliais) {
            if (!Util.collectionNullOrEmpty(listaLocalEstoque)) {
                addSaldoLocalEstoque(listaLocalEstoque, listaSaldoEstoque, hash);
            } else {
                addSaldoFilial(filiais, listaSaldoEstoque, hash);
            }
        }
        removerSaldoZerado(listaSaldoEstoque);
        return listaSaldoEstoque;
    }

    /**
     * The two balances are read from keys formed by appending the branch id to a fixed prefix, so
     * one map carries a pair of entries per branch.
     */
    private void addSaldoFilial(List<Filial> filiais, List<SaldoEstoqueResponse> listaSaldoEstoque, HashMap<String, Object> hash) {
        for (Filial filial : filiais) {
            SaldoEstoqueResponse saldoEstoqueResponse = new SaldoEstoqueResponse();
            saldoEstoqueResponse.setVariacao((String) hash.get(Endereco.IiIIiiiiiiIiiI("")));
            saldoEstoqueResponse.setFilial(filial.getCodigo());
            saldoEstoqueResponse.setDetalhe(filial.toString());
            saldoEstoqueResponse.setSaldoPrevisto((BigDecimal) hash.get(ConsultaContaHelper.IiIIiiiiiiIiiI("") + filial.getId()));
            saldoEstoqueResponse.setSaldo((BigDecimal) hash.get(Endereco.IiIIiiiiiiIiiI("") + filial.getId()));
            listaSaldoEstoque.add(saldoEstoqueResponse);
        }
    }

    /**
     * Mirrors addSaldoFilial, but keys are built from the location id and the detail is the
     * location description.
     */
    private void addSaldoLocalEstoque(List<LocalEstoque> listaLocalEstoque, List<SaldoEstoqueResponse> listaSaldoEstoque, HashMap<String, Object> hash) {
        for (LocalEstoque localEstoque : listaLocalEstoque) {
            Filial filial = FilialRN.getInstance().buscarPorId(localEstoque.getIdFilial());

            SaldoEstoqueResponse saldoEstoqueResponse = new SaldoEstoqueResponse();
            saldoEstoqueResponse.setVariacao((String) hash.get(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
            saldoEstoqueResponse.setDetalhe(localEstoque.getDescricao());
            saldoEstoqueResponse.setSaldoPrevisto((BigDecimal) hash.get(Endereco.IiIIiiiiiiIiiI("") + localEstoque.getId()));
            saldoEstoqueResponse.setSaldo((BigDecimal) hash.get(ConsultaContaHelper.IiIIiiiiiiIiiI("") + localEstoque.getId()));
            // The branch code comes from the location's branch, or is an empty string when that
            // branch is not found.
            saldoEstoqueResponse.setFilial(filial != null ? filial.getCodigo() : "");
            listaSaldoEstoque.add(saldoEstoqueResponse);
        }
    }

    /**
     * Builds one response per map, with the branch code and both balances taken straight from the
     * map.
     */
    public List<SaldoEstoqueResponse> getListaSaldoNormal(List<HashMap<String, Object>> listaSaldoFiliais, boolean isConsultaSaldoVariacao) {
        List<SaldoEstoqueResponse> listaSaldoEstoque = new ArrayList<>();

        for (HashMap<String, Object> hash : listaSaldoFiliais) {
            BigDecimal saldo = (BigDecimal) hash.get(Endereco.IiIIiiiiiiIiiI(""));
            BigDecimal saldoPrevisto = (BigDecimal) hash.get(ConsultaContaHelper.IiIIiiiiiiIiiI(""));

            SaldoEstoqueResponse saldoEstoqueResponse = new SaldoEstoqueResponse();
            // The detail comes from one column when locations were requested and from a different
            // one otherwise.
            saldoEstoqueResponse.setDetalhe(isConsultaSaldoVariacao ? (String) hash.get(Endereco.IiIIiiiiiiIiiI("")) : (String) hash.get(""));
            saldoEstoqueResponse.setFilial((String) hash.get(ConsultaContaHelper.IiIIiiiiiiIiiI("")));
            saldoEstoqueResponse.setSaldoPrevisto(saldoPrevisto);
            saldoEstoqueResponse.setSaldo(saldo);
            listaSaldoEstoque.add(saldoEstoqueResponse);
        }

        removerSaldoZerado(listaSaldoEstoque);
        return listaSaldoEstoque;
    }

    /**
     * Drops responses whose balance and expected balance both compare equal to zero. Because
     * compareTo is used, 0.00 counts as zero; a row with balance 0 and expected balance 5 is kept.
     */
    private void removerSaldoZerado(List<SaldoEstoqueResponse> listaSaldoEstoque) {
        listaSaldoEstoque.removeIf((SaldoEstoqueResponse response) -> {
            return response.getSaldo().compareTo(BigDecimal.ZERO) == 0 && response.getSaldoPrevisto().compareTo(BigDecimal.ZERO) == 0;
        });
    }
}
