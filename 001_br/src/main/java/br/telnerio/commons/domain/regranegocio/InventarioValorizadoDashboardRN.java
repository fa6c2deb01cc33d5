/*
 * Totals stock cost valued at the latest purchase cost, either across every branch or for one
 * branch. It first sets up the static database configuration from a properties file and adopts the
 * given connection. Next it picks a reference branch: the user's branch if it can be found,
 * otherwise the head-office branch, otherwise the first branch. It loads the inventory product
 * types for that reference branch, runs the valued inventory query once per branch and adds up
 * each product's total cost.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class InventarioValorizadoDashboardRN extends AbstractRegraNegocioSimplificada {

    public BigDecimal getCustoEstoqueTotal(Connection connection, Long idFilial, Long idUsuario) throws UnicoMensagemUsuarioException {
        // Resets the system type before any query runs.
        UnicoSistema.determinaTipoSistema(null);

        // Must run before the FilialRN and ProdutoRN calls below, because it installs the
        // connection and the SGBD manager they use.
        this.CriarConecxao(connection);

        BigDecimal totalGeral = BigDecimal.ZERO;

        final List<Filial> filiais;
        // A null or zero branch id means every branch; otherwise the list holds just the requested
        // branch.
        if (Util.longNullOuZero(idFilial)) {
            filiais = FilialRN.getInstance().buscarLista();
        } else {
            filiais = Collections.singletonList(FilialRN.getInstance().buscarPorId(idFilial));
        }

        Filial filial = null;
        if (!Util.longNullOuZero(idUsuario)) {
            // A non-null value is cast to Long, so the stored value must be a Long or the cast
            // throws ClassCastException.
            Object idFilialUsuario = UsuarioRN.getInstance().buscarValorPorID(idUsuario, TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
            if(idFilialUsuario != null) {
                filial = FilialRN.getInstance().buscarPorId((Long) idFilialUsuario);
            }
        }

        Filial filialSelecionadaRel;
        if (filial == null) {
            // Prefers the branch marked MATRIZ. With an empty branch list the get(0) fallback
            // throws IndexOutOfBoundsException.
            filialSelecionadaRel = filiais.stream()
                    .filter(f -> f.getIndicadorFilial().equals(IndicadorFilial.MATRIZ))
                    .findFirst()
                    .orElseGet(() -> filiais.get(0));
        } else {
            filialSelecionadaRel = filial;
        }
        // Product types come from the reference branch only and are reused in every per-branch
        // filter.
        List<br.telnerio.commons.domain.pojo.enuns.TipoProduto> tiposProduto = ProdutoRN.getInstance().buscarListaTipoProdutoInventario(filialSelecionadaRel);
        for(Filial filialRel : filiais) {
            InventarioValorizadoRN inventarioValorizadoRN = InventarioValorizadoRN.getInstance();
            // Each filter names one branch, takes today's date and the last purchase cost
            // calculation, and passes the remaining positional arguments as fixed values.
            FiltroInventarioValorizado filtro = new FiltroInventarioValorizado(
                    filialSelecionadaRel,
                    Collections.singletonList(filialRel),
                    DataHoraFactory.getData(),
                    0,
                    TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getIdInt(),
                    null,
                    true,
                    false,
                    tiposProduto,
                    false,
                    false,
                    false);
            List<InventarioValorizado> listaDadosAgrupadoPorProduto = inventarioValorizadoRN.buscaListaDadosAgrupadoPorProduto(filtro);

            // Sums custoTotal over the product rows, starting from zero, so a branch with no rows
            // adds nothing.
            BigDecimal totalCusto = listaDadosAgrupadoPorProduto.stream()
                    .map(InventarioValorizado::getCustoTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // For example, branches totalling 100.50 and 20.25 give 120.75.
            totalGeral = totalGeral.add(totalCusto);
        }
        return totalGeral;
    }

    @SuppressFBWarnings("OBL_UNSATISFIED_OBLIGATION_EXCEPTION_EDGE")
    private void CriarConecxao(Connection connection) {
        // Reads the file whose path is built from the separator and the results of two
        // IiIIiiiiiiIiiI calls. Each of base.porta, base.nome and base.ip falls back to another
        // such call when it is null or empty.
        Properties prop = new Properties();
        try {
            FileInputStream arq = new FileInputStream(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + Util.fileSeparator + TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
            prop.load(arq);
            arq.close();
            String porta = Util.stringNullOrEmpty(prop.getProperty("base.porta")) ? FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") : prop.getProperty("base.porta");
            String baseNome = Util.stringNullOrEmpty(prop.getProperty("base.nome")) ? TransmissaoNfceServidor.IiIIiiiiiiIiiI("") : prop.getProperty("base.nome");
            String baseIp = Util.stringNullOrEmpty(prop.getProperty("base.ip")) ? FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") : prop.getProperty("base.ip");

            // Applies the PostgreSQL parameters, then the caller's connection, then the PostgreSQL
            // manager, all through static setters.
            ConnectionSql.setConfiguraConexao(Util.getParametroConexao(SGBD.POSTGRES, baseIp, porta, baseNome));
            ConnectionSql.setConnection(connection);
            SGBDManager.setInstance(new PostgreSQLManager());
        } catch (IOException ie) {
            // An IOException is only logged, so the method returns without setting the
            // configuration, the connection or the manager.
            LogSistema.escreve(Log.ERRO, Util.getStackTrace(ie));
        }
    }
}
