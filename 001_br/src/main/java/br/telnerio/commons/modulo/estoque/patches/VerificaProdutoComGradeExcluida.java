/*
 * Reads every row of a native query as a product id and a combined order number, then checks that
 * product's main variation, its column variation and its line variation for that order. The order
 * number is split into a column order and a line order. When a column or line variation with that
 * order is missing but the product already has variations of that kind, the code finds or creates
 * a grade value in the grade of the first existing one and inserts a new sellable variation.
 * Products whose main variation is missing are collected with their code, name and added variation
 * names, and a two-column PDF report is built from them.
 */
package br.telnerio.commons.modulo.estoque.patches;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evlarix.integracao.food99.json.SponsorshipValue;

/**
 * Runs as a patch: aplicar does all the work and leaves the finished report in relatorio, which
 * getRelatorioProcesso reads afterwards.
 */
public class VerificaProdutoComGradeExcluida extends AbstractPatch {

    /**
     * Set by aplicar to the built report, or to null when no product was collected, so
     * getRelatorioProcesso only has something to return after aplicar has run.
     */
    private UViewer relatorio;

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Keyed by product id, so a product reached by several query rows gets one report entry,
        // and the variation names added for it accumulate in that entry.
        Map<Long, ProdutoVariacaoComProblema> mRelatorio = new HashMap<>();
        // All rows are copied here and the cursor is closed before any lookup or insert runs, so
        // the later queries and inserts never run while this result set is still open.
        List<Map<String, Object>> idsProdutos = new ArrayList<>();

        SqlNativo sqlNativo = new SqlNativo(SponsorshipValue.IiIIiiiiiiIiiI(""));
        sqlNativo.executaQuery();
        while (sqlNativo.next()) {
            Long idProduto = sqlNativo.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            int ordem = sqlNativo.getInt(SponsorshipValue.IiIIiiiiiiIiiI(""));

            Map<String, Object> valoresSql = new HashMap<>();
            valoresSql.put(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), idProduto);
            valoresSql.put(SponsorshipValue.IiIIiiiiiiIiiI(""), ordem);

            idsProdutos.add(valoresSql);
        }
        sqlNativo.close();

        for (Map<String, Object> valoresMapa : idsProdutos) {
            Long idProduto = (Long) valoresMapa.get(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            int ordemTotal = (int) valoresMapa.get(SponsorshipValue.IiIIiiiiiiIiiI(""));

            // Looks up the main variation by the full combined order; only a missing one puts the
            // product into the report.
            Variacao vPrincipal = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), ordemTotal);
            ProdutoVariacaoComProblema rCorrente = null;

            if (vPrincipal == null) {
                rCorrente = mRelatorio.get(idProduto);

                if (rCorrente == null) {
                    // The first requested column is read back as codigo and the second key as
                    // nome; toString on both results requires that the lookup returned values for
                    // them.
                    String[] colunas = new String[2];
                    colunas[0] = "";
                    colunas[1] = PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("");

                    Map<String, Object> valoresEncontrados = ProdutoRN.getInstance().buscarValoresPorID(
                            idProduto,
                            colunas);

                    rCorrente = new ProdutoVariacaoComProblema();
                    rCorrente.codigo = valoresEncontrados.get("").toString();
                    rCorrente.nome = valoresEncontrados.get(SponsorshipValue.IiIIiiiiiiIiiI("")).toString();

                    mRelatorio.put(idProduto, rCorrente);
                }
            }

            // cor, tamanho
            final int ordemColuna = ordemTotal - (ordemTotal / 100) * 100;
            // ordemColuna is the remainder of ordemTotal by 100, and ordemLinha is the hundreds
            // part plus one: for ordemTotal 305, ordemColuna is 305 - 300 = 5 and ordemLinha is
            // (305 - 5) / 100 + 1 = 4.
            final int ordemLinha = ((ordemTotal - ordemColuna) / 100) + 1;

            // procura variacao coluna
            Variacao vCor = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_COLUNA.getId(), ordemColuna, null, false);

            // A column variation is only created when the product already has at least one column
            // variation, because the grade value of the first one decides which grade the new
            // value joins; products with none are left unchanged.
            if (vCor == null) {
                List<Variacao> variacaoCor = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_COLUNA);
                // dados pra criação da variacao
                if (!variacaoCor.isEmpty()) {
                    // procura a grade pra usar como modelo
                    GradeValor gvModelo = GradeValorCommonRN.getInstance().buscarPorId(variacaoCor.get(0).getIdGradeValor());
                    if (gvModelo != null) {
                        List<GradeValor> listaExistentes = GradeValorCommonRN.getInstance().buscaPorIdGrade(gvModelo.getIdGrade());
                        if (!listaExistentes.isEmpty()) {
                            // The name is a fixed prefix followed by the column order, so order 5
                            // gives that prefix with "5" appended.
                            String nomeGv = PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + ordemColuna;
                            // Reuses a grade value that has the same order and a
                            // case-insensitively equal text, so running the patch again does not
                            // add a duplicate value to the grade.
                            Optional<GradeValor> gvOptional = listaExistentes.stream().filter(v -> v.getOrdem() == ordemColuna && v.getValor().equalsIgnoreCase(nomeGv)).findFirst();
                            GradeValor gvNovo = null;
                            if (gvOptional.isPresent()) {
                                gvNovo = gvOptional.get();
                            } else {
                                gvNovo = new GradeValor();
                                gvNovo.setIdGrade(gvModelo.getIdGrade());
                                gvNovo.setOrdem(ordemColuna);
                                gvNovo.setValor(nomeGv);

                                // incluir returns the generated id, which is stored on gvNovo so
                                // the new variation can point to it.
                                gvNovo.setId(GradeValorCommonRN.getInstance().incluir(gvNovo, null));
                            }

                            Variacao vNova = new Variacao();
                            vNova.setIdProduto(idProduto);
                            vNova.setTipo(TipoVariacao.TIPO_COLUNA);
                            vNova.setOrdem(ordemColuna);
                            vNova.setDescricao(nomeGv);
                            vNova.setIdGradeValor(gvNovo.getId());
                            vNova.setPermiteVender(true);

                            VariacaoCommonRN.getInstance().incluir(vNova, null);
                            // Records the added name so the report row lists every variation
                            // created for this product.
                            rCorrente.variacoes.add(nomeGv);
                        }
                    }
                }
            }

            // procura variacao linha
            Variacao vTam = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_LINHA.getId(), ordemLinha, null, false);

            // Same steps as the column branch, but keyed on ordemLinha and line-type variations.
            if (vTam == null) {
                List<Variacao> variacaoTam = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_LINHA);
                // dados pra criação da variacao
                if (!variacaoTam.isEmpty()) {
                    // procura a grade pra usar como modelo
                    GradeValor gvModelo = GradeValorCommonRN.getInstance().buscarPorId(variacaoTam.get(0).getIdGradeValor());
                    if (gvModelo != null) {
                        List<GradeValor> listaExistentes = GradeValorCommonRN.getInstance().buscaPorIdGrade(gvModelo.getIdGrade());
                        if (!listaExistentes.isEmpty()) {
                            String nomeGv = SponsorshipValue.IiIIiiiiiiIiiI("") + ordemLinha;
                            Optional<GradeValor> gvOptional = listaExistentes.stream().filter(v -> v.getOrdem() == ordemLinha && v.getValor().equalsIgnoreCase(nomeGv)).findFirst();
                            GradeValor gvNovo = null;
                            if (gvOptional.isPresent()) {
                                gvNovo = gvOptional.get();
                            } else {
                                gvNovo = new GradeValor();
                                gvNovo.setIdGrade(gvModelo.getIdGrade());
                                gvNovo.setOrdem(ordemLinha);
                                gvNovo.setValor(nomeGv);

                                gvNovo.setId(GradeValorCommonRN.getInstance().incluir(gvNovo, null));
                            }

                            Variacao vNova = new Variacao();
                            vNova.setIdProduto(idProduto);
                            vNova.setTipo(TipoVariacao.TIPO_LINHA);
                            vNova.setOrdem(ordemLinha);
                            vNova.setDescricao(nomeGv);
                            vNova.setIdGradeValor(gvNovo.getId());
                            vNova.setPermiteVender(true);

                            VariacaoCommonRN.getInstance().incluir(vNova, null);
                            rCorrente.variacoes.add(nomeGv);
                        }
                    }
                }
            }

        }

        String pastaDestinoRelatorio = PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("");
        if (!mRelatorio.isEmpty()) {
            // Two report columns of equal width: one for code and name, one for the added
            // variation names.
            int[] width = new int[2];
            width[0] = 50;
            width[1] = 50;

            relatorio = new UViewer(SaidaRelatorio.PDF, pastaDestinoRelatorio, width);
            relatorio.inicioRelatorio();
            relatorio.inicioTitulo();
            relatorio.escreveTitulo("", false);
            relatorio.escreveTitulo(SponsorshipValue.IiIIiiiiiiIiiI(""), false);
            relatorio.fimTitulo();

            // Each collected product becomes one row: code and name joined by a separator, then
            // its added variation names joined by another separator; rows follow HashMap order and
            // are not sorted.
            mRelatorio.values().forEach(r -> {
                relatorio.inicioLinha();
                relatorio.escreveColuna(r.codigo + SponsorshipValue.IiIIiiiiiiIiiI("") + r.nome);
                relatorio.escreveColuna(String.join(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), r.variacoes));
                relatorio.fimLinha();
            });

            relatorio.saltaLinha();
            relatorio.saltaLinha();
            relatorio.escreveTexto(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            relatorio.fimRelatorio();
        } else {
            // Cleared so getRelatorioProcesso returns null instead of a report from an earlier
            // run.
            relatorio = null;
        }
    }

    @Override
    public Remessa getRelatorioProcesso() {
        // Null here means aplicar collected no product with a missing main variation.
        if (relatorio != null) {
            return relatorio.getRemessa();
        }

        return null;
    }

}
