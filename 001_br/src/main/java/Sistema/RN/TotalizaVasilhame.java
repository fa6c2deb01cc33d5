/*
 * Works out, for the current operation, how many returnable containers each product needs against
 * the available container balance, and what is owed for missing ones. totalizar groups queried
 * item rows by product code and builds a balance per container id from the context's containers
 * plus a second query. It then runs three passes in fixed order: allocate balance to products,
 * give leftovers to a product of the same container, and turn each difference into surplus or
 * shortfall with a price. Results are sorted by product name, and the subtotal variant returns
 * nothing unless an entry is pending. Both fields are read once at construction, so an instance
 * keeps the operation context current at that moment.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalizaVasilhame {

    private PdvControl pc = PdvControl.getPdvControl();
    private OperacaoContexto contexto = pc.getOperacaoContexto();

    public List<VasilhameTotalizacao> totalizarVenda() {
        Map<String, VasilhameTotalizacao> totalizacoesVasilhame = totalizar();
        return toList(totalizacoesVasilhame);
    }

    public List<VasilhameTotalizacao> totalizarSubTotal() {
        Map<String, VasilhameTotalizacao> totalizacoesVasilhame = totalizar();

        if (!totalizacoesVasilhame.values().stream().anyMatch(VasilhameTotalizacao::isPendente)) {
            return Collections.emptyList();
        }

        return toList(totalizacoesVasilhame);
    }

    private Map<String, VasilhameTotalizacao> totalizar() {
        // Any guard returns an empty map: the container feature is inactive, a configuration value
        // reads 0, or the operation has no id yet, so no query runs.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VASILHAME)
                || pc.getConfiguracao().getInt(ReducaoZPdv.decifrar("")) == 0
                || contexto.getOperacao().getId() == null) {
            return Collections.emptyMap();
        }

        final Map<String, VasilhameTotalizacao> totalizacoes = totalizarItensComVasilhame();
        if (totalizacoes.isEmpty()) {
            return Collections.emptyMap();
        }

        // The three passes below mutate both maps in place, so their order matters: the leftover
        // pass relies on balances already reduced by allocation.
        final Map<Long, BigDecimal> saldoVasilhames = getSaldoVasilhames();

        atribuirQuantidadeVasilhame(totalizacoes, saldoVasilhames);
        atribuirSaldoRestante(totalizacoes, saldoVasilhames);
        atribuirDiferencaSaldo(totalizacoes);

        return totalizacoes;
    }

    private List<VasilhameTotalizacao> toList(Map<String, VasilhameTotalizacao> totalizacoesVasilhame) {
        final List<VasilhameTotalizacao> lista = new ArrayList<>(totalizacoesVasilhame.values());
        lista.sort(Comparator.comparing(VasilhameTotalizacao::getNomeProduto));
        return lista;
    }

    private Map<String, VasilhameTotalizacao> totalizarItensComVasilhame() {
        final Map<String, VasilhameTotalizacao> totalizacoes = new HashMap<>();

        UnicoQueryExecutor.executar(getSelectItensComVasilhame(), sql -> {
            // Rows are grouped by product code; name and container id come from the first row of
            // each code, and later rows only add their quantity.
            final VasilhameTotalizacao totalizacao = totalizacoes.computeIfAbsent(sql.getString(ReducaoZPdv.decifrar("")), codigo -> {
                final VasilhameTotalizacao totalizacaoVasilhame = new VasilhameTotalizacao();
                totalizacaoVasilhame.setCodigoProduto(codigo);
                totalizacaoVasilhame.setNomeProduto(sql.getString(ReducaoZPdv.decifrar("")));
                totalizacaoVasilhame.setIdVasilhame(sql.getLong(VerificaOperacaoInterrompida.decifrar("")));
                totalizacaoVasilhame.setQuantidade(BigDecimal.ZERO);
                totalizacaoVasilhame.setQuantidadeVasilhame(BigDecimal.ZERO);
                totalizacaoVasilhame.setValorPagar(BigDecimal.ZERO);
                totalizacaoVasilhame.setFalta(BigDecimal.ZERO);
                totalizacaoVasilhame.setSobra(BigDecimal.ZERO);
                return totalizacaoVasilhame;
            });
            totalizacao.setQuantidade(totalizacao.getQuantidade().add(sql.getBigDecimal(VerificaOperacaoInterrompida.decifrar(""))));
        });

        return totalizacoes;
    }

    private Map<Long, BigDecimal> getSaldoVasilhames() {
        final Map<Long, BigDecimal> map = new HashMap<>();

        // Containers in the context are summed per product id, so repeated ids accumulate instead
        // of overwriting.
        for (Vasilhame vasilhame : contexto.getVasilhames()) {
            BigDecimal quantidade = map.getOrDefault(vasilhame.getIdProduto(), BigDecimal.ZERO);
            map.put(vasilhame.getIdProduto(), quantidade.add(vasilhame.getQuantidade()));
        }

        // Quantities from the second query are added on top of the context balance for the same
        // container id.
        UnicoQueryExecutor.executar(getSelectVasilhamesVendidos(), sql -> {
            Long idVasilhame = sql.getLong(ReducaoZPdv.decifrar(""));
            map.put(idVasilhame, map.getOrDefault(idVasilhame, BigDecimal.ZERO).add(sql.getBigDecimal(VerificaOperacaoInterrompida.decifrar(""))));
        });

        return map;
    }

    private void atribuirQuantidadeVasilhame(final Map<String, VasilhameTotalizacao> totalizacoes, final Map<Long, BigDecimal> saldoVasilhames) {
        for (VasilhameTotalizacao totalizacao : totalizacoes.values()) {
            // A container with no balance entry counts as zero, leaving that product's container
            // quantity at zero.
            final BigDecimal saldoVasilhame = saldoVasilhames.getOrDefault(totalizacao.getIdVasilhame(), BigDecimal.ZERO);

            if (saldoVasilhame.compareTo(BigDecimal.ZERO) > 0) {
                final BigDecimal qtdeVasilhame, saldoProximo = saldoVasilhame;

                // The allocation is the smaller of quantity and balance, and the balance drops by
                // it, so products sharing a container draw in turn, in HashMap order. Example:
                // balance 5, A needs 3, B needs 4; if A comes first, A gets 3, then B gets 2 and
                // the balance ends at 0.
                if (totalizacao.getQuantidade().compareTo(saldoVasilhame) > 0) {
                    qtdeVasilhame = saldoVasilhame;
                } else {
                    qtdeVasilhame = totalizacao.getQuantidade();
                }

                final BigDecimal saldoNovo = saldoProximo.subtract(qtdeVasilhame);

                totalizacao.setQuantidadeVasilhame(qtdeVasilhame);
                saldoVasilhames.put(totalizacao.getIdVasilhame(), saldoNovo);
            }
        }
    }

    private void atribuirSaldoRestante(final Map<String, VasilhameTotalizacao> totalizacoes, Map<Long, BigDecimal> saldoVasilhames) {
        // Any balance still above zero goes whole to the first product found with that container
        // id; balances of containers no product uses are dropped. Example: balance 9 with A
        // needing 3 and B needing 4 leaves 2, added to the first match.
        for (Map.Entry<Long, BigDecimal> entry : saldoVasilhames.entrySet()) {
            if (entry.getValue().compareTo(BigDecimal.ZERO) > 0) {
                final VasilhameTotalizacao totalizacao = totalizacoes.values().stream()
                        .filter(totalizacaoVasilhame -> totalizacaoVasilhame.getIdVasilhame().equals(entry.getKey()))
                        .findFirst()
                        .orElse(null);

                if (totalizacao != null) {
                    totalizacao.setQuantidadeVasilhame(totalizacao.getQuantidadeVasilhame().add(entry.getValue()));
                }
            }
        }
    }

    private void atribuirDiferencaSaldo(final Map<String, VasilhameTotalizacao> totalizacoes) {
        for (VasilhameTotalizacao totalizacao : totalizacoes.values()) {
            // Equal quantities leave surplus and shortfall at the zero set when the entry was
            // created.
            final BigDecimal diferenca = totalizacao.getQuantidadeVasilhame().subtract(totalizacao.getQuantidade());

            if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
                totalizacao.setSobra(diferenca);
            } else if (diferenca.compareTo(BigDecimal.ZERO) < 0) {
                final BigDecimal qtde = diferenca.abs();
                totalizacao.setFalta(qtde);

                // A shortfall is charged at the container product's price for the session branch,
                // rounded to two places half-even: shortfall 2 at 1.75 gives 3.50. With no price,
                // the amount stays zero.
                ConsultaPrecoProduto produto = new ConsultaPrecoProduto(pc.getSessao().getFilial(), totalizacao.getIdVasilhame(), Long.valueOf(0));
                ProdutoPreco preco = ProdutoRN.getInstance().getPreco(produto);

                if (preco != null) {
                    totalizacao.setValorPagar(preco.getPreco().multiply(qtde).setScale(2, RoundingMode.HALF_EVEN));
                }
            }
        }
    }

    /**
     * Filters by the current operation id; 2 & 5 and 3 & 4 both evaluate to 0, so one condition is
     * equality with 0 and the other requires a value greater than 0.
     */
    private USelect getSelectItensComVasilhame() {
        final USelect select = new USelect(VerificaOperacaoInterrompida.decifrar(""));
        select.add(new Referencia(ReducaoZPdv.decifrar("")));
        select.add(new Referencia(VerificaOperacaoInterrompida.decifrar("")));
        select.add(new ColunaSQL(ReducaoZPdv.decifrar("")));
        select.add(new ColunaSQL(VerificaOperacaoInterrompida.decifrar("")));
        select.add(new ColunaSQL(ReducaoZPdv.decifrar("")));
        select.add(new ColunaSQL(VerificaOperacaoInterrompida.decifrar(""), ReducaoZPdv.decifrar(""), VerificaOperacaoInterrompida.decifrar("")));
        select.add(new Condicao(ReducaoZPdv.decifrar(""), Operador.IGUAL, contexto.getOperacao().getId()));
        select.add(new Condicao(VerificaOperacaoInterrompida.decifrar(""), Operador.IGUAL, 2 & 5));
        select.add(new Condicao(ReducaoZPdv.decifrar(""), Operador.MAIOR_QUE, 3 & 4));
        return select;
    }

    /**
     * Rows of this query feed getSaldoVasilhames; it filters by the current operation id, a column
     * equal to 0 (3 ^ 3) and the VASILHAME product type.
     */
    private USelect getSelectVasilhamesVendidos() {
        final USelect select = new USelect(VerificaOperacaoInterrompida.decifrar(""));
        select.add(new Referencia(ReducaoZPdv.decifrar("")));
        select.add(new Referencia(VerificaOperacaoInterrompida.decifrar("")));
        select.add(new Referencia(ReducaoZPdv.decifrar(""), VerificaOperacaoInterrompida.decifrar(""), ReducaoZPdv.decifrar("")));
        select.add(new ColunaSQL(VerificaOperacaoInterrompida.decifrar("")));
        select.add(new ColunaSQL(ReducaoZPdv.decifrar(""), VerificaOperacaoInterrompida.decifrar(""), ReducaoZPdv.decifrar("")));
        select.add(new Condicao(VerificaOperacaoInterrompida.decifrar(""), Operador.IGUAL, contexto.getOperacao().getId()));
        select.add(new Condicao(ReducaoZPdv.decifrar(""), Operador.IGUAL, 3 ^ 3));
        select.add(new Condicao(VerificaOperacaoInterrompida.decifrar(""), Operador.IGUAL, TipoProdutoEspecifico.VASILHAME.getId().intValue()));
        return select;
    }

    public static String decifrar(Object parameter) {
        String texto = (String) parameter;
        int length = texto.length();
        char[] resultado = new char[length];
        int mascaraAnterior = 91;
        int mascaraUltimo = 106;
        int indice = length - 1;
        // decodifica do fim para o início, alternando as duas máscaras
        while (indice >= 0) {
            // No key is involved: counting from the end, the last character of each pair uses mask
            // 106 and the one before uses 91, so an odd-length text uses 106 for its first
            // character.
            resultado[indice] = (char) (texto.charAt(indice) ^ mascaraUltimo);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ mascaraAnterior);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument cast to String with no other change; a non-String argument throws
     * ClassCastException, and the three methods below behave the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
