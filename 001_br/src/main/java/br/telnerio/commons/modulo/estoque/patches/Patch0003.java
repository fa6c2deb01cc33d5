package br.telnerio.commons.modulo.estoque.patches;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Patch 0003
 *
 * <p>
 * Recalcula o saldo de estoque a partir do movimento de estoque, corrigindo
 * os movimentos gerados por levantamentos e contagens de estoque.
 *
 * </p>
 */
public class Patch0003 extends AbstractPatch {

    /**
     * Retorna uma nova instância do patch
     */
    public static Patch0003 getInstance() {
        return new Patch0003();
    }

    /**
     * Método que aplica a correção nos produtos carregados para o patch
     *
     * @param sessao Sessão do Usuário logado no sistema
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Long> ids = Util.carregaListaIdProdutosParaPatch();
        _aplicar(sessao, ids);
    }

    /**
     * Método que aplica a correção no produto passado como parâmetro
     *
     * @param sessao    Sessão Usuário logado no sistema
     * @param idProduto ID do produto
     * @throws UnicoMensagemUsuarioException
     */
    public void aplicarWeb(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
        _aplicar(sessao, Collections.singletonList(idProduto));
    }

    /**
     * Aplicação do patch
     *
     * @param sessao     Sessão Usuário logado no sistema
     * @param idsProduto IDs dos produtos
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings("URF_UNREAD_FIELD")
    private void _aplicar(Sessao sessao, List<Long> idsProduto) throws UnicoMensagemUsuarioException {
        // Interrompe o patch se a consulta de verificação retornar registros
        SqlNativo nativo = new SqlNativo(LoteJoinville.IiIIiiiiiiIiiI(""));
        nativo.executaQuery();
        boolean existe = nativo.next();
        nativo.close();
        if (existe) {
            throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""),
                    LoteJoinville.IiIIiiiiiiIiiI(""));
        }

        // Busca por Movimento de estoque
        USelect sel = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        if (!Util.listNullOrEmpty(idsProduto)) {
            sel.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[]{})));
        }
        sel.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new Ordem(LoteJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        sel.add(new Ordem(""));

        // ID do Produto, "entrada" e "saída" para todas as variações
        Map<String, Produto> produtos = new HashMap<>();

        if (trabalhaComLocalEstoque()) {
            // Apaga saldo de estoque por local
            SaldoLocalEstoqueRN.getInstance().apagarSaldoLocalEstoque(sessao, null, idsProduto, 0L);
        } else {
            // Limpa saldo de estoque
            SaldoEstoqueRN.getInstance().limparSaldoEstoque(sessao, null, idsProduto);
        }

        boolean recalcular = false;

        Long ultimoIdProduto = null;
        Integer ultimaVariacao = null;
        LocalDate ultimaData = null;
        Long idItemPendente = null;
        HashMap valoresPendentes = null;
        Map<Long, HashMap> atualizacoes = new HashMap<>(); // Mapa de atualizações: idItem -> valores
        Long ultimoIdAjuste = 0L;
        String chaveProdutoAnterior = null;
        List<Long> idsZerados = new ArrayList<>(); // IDs de registros a excluir
        List<MovimentoEstoque> movimentos = new ArrayList<>(); // Movimentos a serem incluídos

        String chaveAnterior = null; // Chave composta anterior para detecção de duplicados

        // Faz a leitura do Movimento de Estoque
        Sql sql = new SqlPaginado(sel, 30000);
        sql.executaQuery();

        // Percorre o movimento de estoque recalculando o saldo de cada produto
        while (sql.next()) {
            Long idProduto = sql.getLong(LoteJoinville.IiIIiiiiiiIiiI(""));
            Long idLote = sql.getLong(AjusteCompetencia.IiIIiiiiiiIiiI(""));
            if (Util.longNullOuZero(idLote)) {
                idLote = 0L;
            }

            Long filial = sql.getLong(LoteJoinville.IiIIiiiiiiIiiI(""));
            int variacao = sql.getInt(AjusteCompetencia.IiIIiiiiiiIiiI(""));

            int tipoDocumento = sql.getInt(LoteJoinville.IiIIiiiiiiIiiI(""));
            Long idAjuste = sql.getLong(AjusteCompetencia.IiIIiiiiiiIiiI(""));
            LocalDate data = sql.getDate("");

            Long idLocalEstoque = sql.getLong(LoteJoinville.IiIIiiiiiiIiiI(""));
            if (!trabalhaComLocalEstoque()) {
                idLocalEstoque = 0L;
            }

            String chaveCompleta = idProduto + "" + data + "" + variacao + "" + idAjuste + "" + idLote;

            // Se houver um levantamento de estoque que zerou a quantidade deve-se remover
            // os registros posteriores do movimento de estoque
            boolean levantamentoEstoque = isLevantamenteEstoqueParaZerar(tipoDocumento, idAjuste);
            boolean levantamentoEstoqueEntrada = isLevantamenteEstoqueParaEntrada(tipoDocumento, idAjuste);

            // Registros duplicados da mesma data, variação e id ajuste
            // Sempre serão excluídos
            if (levantamentoEstoque && chaveCompleta.equals(chaveAnterior)) {
                idsZerados.add(sql.getLong(""));
                continue;
            }

            // Monta a chave de Produto, Variação, Local de estoque, Filial e Lote
            String chaveAtualProduto = idProduto + "" + variacao + "" + idLocalEstoque + "" + filial + "" + idLote;

            long diferenca = idAjuste - ultimoIdAjuste;

            if (recalcular && !levantamentoEstoque) {

                if (levantamentoEstoqueEntrada) {
                    // Tratamento para levantamento de ENTRADA
                    // Se o produto, a data e a variação não mudaram
                    // e o ID de Ajuste está dentro do intervalo esperado (3000)
                    if (idProduto.equals(ultimoIdProduto) && data.equals(ultimaData)
                            && diferenca <= 3000
                            && ultimaVariacao != null && ultimaVariacao.equals(variacao)) {
                        // Prepara para atualizar o item pendente
                        if (!Util.longNullOuZero(idItemPendente) && valoresPendentes != null) {
                            atualizacoes.put(idItemPendente, valoresPendentes);
                        }
                    } else if (valoresPendentes != null) {
                        // Nova sequência, processa a pendência
                        if (!Util.longNullOuZero(idItemPendente)) {
                            atualizacoes.put(idItemPendente, valoresPendentes);
                        }

                        Produto p = produtos.get(chaveProdutoAnterior);

                        if (p != null) {
                            // Desfaz ajustes anteriores usando o mapa de valores
                            p.somarEntradas(((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));
                            p.somarSaidas(((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));

                            // Aplica o valor original
                            p.somarEntradas((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                            p.somarSaidas((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI("")));
                        }
                    }

                } else {
                    // Processa pendência se houver uma nova sequência
                    if (valoresPendentes != null) {
                        if (!Util.longNullOuZero(idItemPendente)) {
                            atualizacoes.put(idItemPendente, valoresPendentes);
                        }

                        Produto p = produtos.get(chaveProdutoAnterior);

                        if (p != null) {
                            // Desfaz ajustes anteriores usando o mapa de valores
                            p.somarEntradas(((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));
                            p.somarSaidas(((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));

                            // Aplica o valor original
                            p.somarEntradas((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                            p.somarSaidas((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI("")));
                        }
                    }
                }

                valoresPendentes = null;
                recalcular = false;

            } else {
                // Se houver pendência e a sequência for mantida (mesmo produto, data e variação)
                // registra a atualização pendente
                if (recalcular && idProduto.equals(ultimoIdProduto) && data.equals(ultimaData) && diferenca <= 3000) {
                    if (ultimaVariacao != null && ultimaVariacao.equals(variacao)) {
                        if (!Util.longNullOuZero(idItemPendente) && valoresPendentes != null) {
                            atualizacoes.put(idItemPendente, valoresPendentes);
                        }
                    }
                }

                // Reseta a pendência
                idItemPendente = null;
                valoresPendentes = null;

                // Verifica se é um levantamento de estoque zerando a quantidade
                if (levantamentoEstoque) {

                    BigDecimal diferenca2;
                    BigDecimal novaEntrada;
                    BigDecimal novaSaida;

                    Produto p = produtos.get(chaveAtualProduto);

                    if (p != null) {
                        // Saldo atual do produto
                        diferenca2 = p.entradas.subtract(p.saidas);
                    } else {
                        // Quantidade atual é zero
                        diferenca2 = BigDecimal.ZERO;
                    }

                    // Inverte o saldo, se saldo for negativo, tudo deve ir para entrada
                    if (diferenca2.compareTo(BigDecimal.ZERO) > 0) {
                        novaEntrada = BigDecimal.ZERO;
                        novaSaida = diferenca2;
                    } else {
                        novaEntrada = diferenca2.abs();
                        novaSaida = BigDecimal.ZERO;
                    }

                    // Obtém os valores originais do movimento
                    BigDecimal qtdEntrada = sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                    BigDecimal qtdSaida = sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI(""));

                    // Só mantém no mapa se houver diferença
                    if ((novaEntrada.compareTo(qtdEntrada) != 0) || (novaSaida.compareTo(qtdSaida) != 0)) {
                        valoresPendentes = new HashMap<>();

                        valoresPendentes.put(AjusteCompetencia.IiIIiiiiiiIiiI(""), novaEntrada);
                        valoresPendentes.put(LoteJoinville.IiIIiiiiiiIiiI(""), novaSaida);
                        valoresPendentes.put(AjusteCompetencia.IiIIiiiiiiIiiI(""), qtdEntrada);
                        valoresPendentes.put(LoteJoinville.IiIIiiiiiiIiiI(""), qtdSaida);

                        idItemPendente = sql.getLong("");
                    }

                    // Prepara para averiguar o próximo registro
                    recalcular = true;
                    ultimoIdProduto = idProduto;
                    ultimaVariacao = variacao;
                    ultimaData = data;
                    ultimoIdAjuste = idAjuste;

                    // Se a quantidade foi zerada no levantamento, registra a atualização
                    if (isQuantidadeFoiZeradaNoLevantamentoEstoque(ultimoIdAjuste, ultimoIdProduto, ultimaVariacao) && !Util.longNullOuZero(idItemPendente)) {
                        atualizacoes.put(idItemPendente, valoresPendentes);
                        recalcular = false;
                    }

                } else {

                    BigDecimal entrada;
                    // Gera um movimento de correção que zera o saldo antes do levantamento de entrada
                    if (levantamentoEstoqueEntrada) {
                        Produto p = produtos.get(chaveAtualProduto);

                        if (p != null) {
                            // Saldo atual do produto
                            entrada = p.entradas.subtract(p.saidas);
                        } else {
                            entrada = BigDecimal.ZERO;
                        }

                        if (entrada.compareTo(BigDecimal.ZERO) != 0) {

                            MovimentoEstoque mov = new MovimentoEstoque();

                            mov.setIdProduto(idProduto);
                            mov.setData(data);
                            mov.setDataHora(sql.getDateTime(AjusteCompetencia.IiIIiiiiiiIiiI("")).minusSeconds(1));
                            mov.setIdFilial(filial);
                            mov.setIdItemOriginal(sql.getLong(LoteJoinville.IiIIiiiiiiIiiI("")));
                            mov.setIdOriginal(idAjuste);
                            mov.setIdLocalEstoque(idLocalEstoque);
                            mov.setIdLote(idLote);

                            if (entrada.compareTo(BigDecimal.ZERO) > 0) {
                                mov.setTipoDocumento(-5);
                                mov.setQuantidadeEntrada(BigDecimal.ZERO);
                                mov.setQuantidadeSaida(entrada);

                            } else {
                                mov.setTipoDocumento(-6);
                                mov.setQuantidadeEntrada(entrada.abs());
                                mov.setQuantidadeSaida(BigDecimal.ZERO);
                            }

                            mov.setObservacao(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                            mov.setVariacao((Util.intNullOuZero(variacao) ? 0L : (long) variacao));

                            // Soma o movimento de correção ao saldo do produto
                            p = produtos.get(chaveAtualProduto);

                            if (p != null) {
                                p.somarEntradas(mov.getQuantidadeEntrada());
                                p.somarSaidas(mov.getQuantidadeSaida());
                            }

                            movimentos.add(mov);
                        }
                    }
                }
            }

            Produto p = produtos.get(chaveAtualProduto);

            if (p == null) {
                p = new Produto();

                p.id = idProduto;
                p.idFilial = filial;
                p.variacao = variacao;
                p.idLocalEstoque = idLocalEstoque;
                p.idLote = idLote;

                produtos.put(chaveAtualProduto, p);
            }

            // Usa o mapa de valores se houver ajuste pendente
            if (valoresPendentes != null) {
                // Se a quantidade é > 0 soma por meio da entrada
                // Do contrário soma via saida
                if (((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) > 0) {
                    p.somarEntradas((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                } else {
                    p.somarSaidas((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI("")));
                }
            } else {
                // Obtém os valores originais
                p.somarEntradas(sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                p.somarSaidas(sql.getBigDecimal(LoteJoinville.IiIIiiiiiiIiiI("")));
            }

            chaveAnterior = chaveCompleta;
            chaveProdutoAnterior = chaveAtualProduto;
        }

        // Fecha o SQL
        sql.close();

        // Se ficou pendência e não foi solucionada, faz o ajuste final
        if (recalcular && valoresPendentes != null) {
            Produto p = produtos.get(chaveProdutoAnterior);

            if (p != null) {
                // Desfaz ajustes anteriores usando o mapa de valores
                p.somarEntradas(((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));
                p.somarSaidas(((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI(""))).multiply(new BigDecimal(-1)));

                // Aplica o valor original
                p.somarEntradas((BigDecimal) valoresPendentes.get(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                p.somarSaidas((BigDecimal) valoresPendentes.get(LoteJoinville.IiIIiiiiiiIiiI("")));
            }
        }

        // Finalmente executa as atualizações necessárias
        for (Map.Entry<Long, HashMap> entrada : atualizacoes.entrySet()) {
            Long idItem = entrada.getKey();
            HashMap valores = entrada.getValue();

            if (valores != null) {
                BigDecimal quantidadeEntrada = (BigDecimal) valores.get(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                BigDecimal quantidadeSaida = (BigDecimal) valores.get(LoteJoinville.IiIIiiiiiiIiiI(""));

                // Se ambas as quantidades são zero, exclui o movimento
                if (quantidadeEntrada.compareTo(BigDecimal.ZERO) == 0 && quantidadeSaida.compareTo(BigDecimal.ZERO) == 0) {
                    // Marca para exclusão (usa o mesmo mecanismo de idsZerados)
                    UUpdate upd = new UUpdate(AjusteCompetencia.IiIIiiiiiiIiiI(""), MovimentoEstoque.class, idItem,
                            new ColunaUPD[]{
                                    new ColunaUPD(LoteJoinville.IiIIiiiiiiIiiI(""), EnumSimNao.SIM.getId()),
                                    new ColunaUPD(AjusteCompetencia.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""))});

                    Sql sqlUpdate = new Sql(upd);
                    sqlUpdate.executaUpdate();
                    sqlUpdate.close();
                } else {
                    UUpdate upd = new UUpdate(AjusteCompetencia.IiIIiiiiiiIiiI(""), MovimentoEstoque.class, idItem,
                            new ColunaUPD[]{
                                    new ColunaUPD(LoteJoinville.IiIIiiiiiiIiiI(""), (BigDecimal) valores.get(AjusteCompetencia.IiIIiiiiiiIiiI(""))),
                                    new ColunaUPD(LoteJoinville.IiIIiiiiiiIiiI(""), (BigDecimal) valores.get(AjusteCompetencia.IiIIiiiiiiIiiI("")))});
                    Sql sqlUpdate = new Sql(upd);
                    sqlUpdate.executaUpdate();
                    sqlUpdate.close();
                }
            }
        }

        // Lista de IDs para exclusão
        for (Long idItem : idsZerados) {
            // Executa a atualização
            UUpdate upd = new UUpdate(LoteJoinville.IiIIiiiiiiIiiI(""), MovimentoEstoque.class, idItem,
                    new ColunaUPD[]{
                            new ColunaUPD(AjusteCompetencia.IiIIiiiiiiIiiI(""), EnumSimNao.SIM.getId()),
                            new ColunaUPD(LoteJoinville.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""))});

            Sql sqlUpdate = new Sql(upd);
            sqlUpdate.executaUpdate();
            sqlUpdate.close();
        }

        // Inclui os registros de movimento de estoque
        for (MovimentoEstoque mov : movimentos) {
            MovimentoEstoqueCommonRN.getInstance().incluir(mov, sessao);
        }

        // Atualiza os saldos de estoque
        for (Produto p : produtos.values()) {
            BigDecimal saldo = p.entradas.subtract(p.saidas);

            if (trabalhaComLocalEstoque()) {
                SaldoLocalEstoque sld = SaldoLocalEstoqueRN.getInstance().buscarSaldoLocalEstoque(p.idLocalEstoque, p.id, p.variacao);
                if (sld == null) {
                    sld = new SaldoLocalEstoque();
                    sld.setIdProduto(p.id);
                    sld.setIdFilial(p.idFilial);
                    sld.setVariacao(p.variacao);
                    sld.setQuantidade(saldo);
                    sld.setIdLocalEstoque(p.idLocalEstoque);

                    SaldoLocalEstoqueRN.getInstance().incluir(sld, sessao);
                } else {
                    // Atualiza quantidade
                    sld.setQuantidade(sld.getQuantidade().add(saldo));
                    SaldoLocalEstoqueRN.getInstance().alterar(sld, sessao);
                }

            } else {
                SaldoEstoque sld = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(p.idFilial, p.id, p.variacao);

                if (sld == null) {
                    sld = new SaldoEstoque();
                    sld.setIdProduto(p.id);
                    sld.setIdfilial(p.idFilial);
                    sld.setVariacao(p.variacao);
                    sld.setQuantidade(saldo);

                    SaldoEstoqueRN.getInstance().incluir(sld, sessao);
                } else {
                    // Atualiza quantidade
                    sld.setQuantidade(sld.getQuantidade().add(saldo));
                    SaldoEstoqueRN.getInstance().alterar(sld, sessao);
                }

            }
        }

        // Limpa a lista de produtos
        produtos.clear();

        // Chama a correção de saldo por lote
        if (LoteCommonRN.getInstance().isSistemaControlaLote()) {
            VerificaSaldoEstoqueLote patch = new VerificaSaldoEstoqueLote(idsProduto);
            patch.aplicar(sessao);
        }
    }

    /**
     * Verifica se o ID de ajuste especificado é para uma quantidade zerada no
     * levantamento de estoque.
     *
     * @param idAjuste  ID de ajuste do estoque
     * @param idProduto ID do produto
     * @param variacao  Variação do produto
     * @return Quantidade foi zerada no levantamento estoque
     */
    @SuppressWarnings("unchecked")
    private boolean isQuantidadeFoiZeradaNoLevantamentoEstoque(Long idAjuste, Long idProduto, Integer variacao) {
        // Flag de zerado ou não no levantamento de estoque; vale o último item do produto
        boolean zerado = false;

        // Obtém os itens do ajuste
        List<AjusteEstoqueItem> itens = AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(idAjuste);

        if (!Util.listNullOrEmpty(itens)) {
            for (AjusteEstoqueItem item : itens) {
                // Verifica se o item pertence ao produto
                if (item.getIdProduto().equals(idProduto)) {
                    // Verifica a variação
                    if (Util.mapNullOrEmpty(item.getListaVariacoes()) || variacao <= 0) {
                        // Não possui lista de variação, dependendo da quantidade zera o saldo
                        zerado = (item.getQuantidade().compareTo(BigDecimal.ZERO) == 0);
                    } else {
                        // Recupera a quantidade da lista de variação
                        if (item.getListaVariacoes().containsKey(variacao)) {
                            zerado = (((Integer) item.getListaVariacoes().get(variacao)).compareTo(0) == 0);
                        } else {
                            zerado = true;
                        }
                    }
                }
            }
        }

        return zerado;
    }

    /**
     * Classe que representa um produto com todas as suas variações
     */
    private static class Produto {

        Long id; // ID do produto
        Long idFilial; // ID da filial
        int variacao; // Variação
        BigDecimal entradas = BigDecimal.ZERO; // Entradas
        BigDecimal saidas = BigDecimal.ZERO; // Saídas
        Long idLocalEstoque = 0L; // ID do local de estoque
        Long idLote; // ID do lote (quando aplicável)

        /**
         * Soma uma quantidade de entrada
         *
         * @param quantidade Quantidade a ser somada
         */
        void somarEntradas(BigDecimal quantidade) {
            entradas = entradas.add(quantidade);
        }

        /**
         * Soma uma quantidade de saída
         *
         * @param quantidade Quantidade a ser somada
         */
        void somarSaidas(BigDecimal quantidade) {
            saidas = saidas.add(quantidade);
        }
    }

    /**
     * TRUE para controlar o estoque por local
     *
     * @return TRUE ativo, FALSE caso contrário
     */
    private boolean trabalhaComLocalEstoque() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
    }

    /**
     * Verifica se é Levantamento de Estoque ou Contagem de entrada
     *
     * @param tipoDocumento - tipo do documento
     * @param idAjuste      - {@link Long}
     * @return TRUE para levantamento de entrada, FALSE para caso contrario
     */
    private boolean isLevantamenteEstoqueParaEntrada(final int tipoDocumento, final Long idAjuste) {
        boolean result = false;

        if (tipoDocumento == -4 && Long.compare(idAjuste, 0L) > 0) {
            AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(idAjuste);

            if (ajuste != null && (ajuste.getTipoMovimento() == TipoAjusteEstoque.LEVANTAMENTO || ajuste.getTipoMovimento() == TipoAjusteEstoque.CONTAGEM)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Verifica se é Correção de Estoque de um Levantamento de Estoque ou Contagem
     *
     * @param tipoDocumento - tipo do documento
     * @param idAjuste      - {@link Long}
     * @return TRUE para zerar estoque, FALSE para caso contrario
     */
    private boolean isLevantamenteEstoqueParaZerar(final int tipoDocumento, final Long idAjuste) {
        boolean result = false;

        if (Util.intExistsIn(tipoDocumento, new Integer[]{-6, -5}) && Long.compare(idAjuste, 0L) > 0) {
            AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(idAjuste);

            if (ajuste != null && (ajuste.getTipoMovimento() == TipoAjusteEstoque.LEVANTAMENTO || ajuste.getTipoMovimento() == TipoAjusteEstoque.CONTAGEM)) {
                result = true;
            }
        }

        return result;
    }
}
