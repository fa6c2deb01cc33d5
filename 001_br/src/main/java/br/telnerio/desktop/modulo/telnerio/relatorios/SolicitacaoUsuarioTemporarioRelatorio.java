/*
 * Builds and prints a report of request records read from the database, filtered by a period and
 * an optional client chosen in the form panel. imprimir assembles a USelect with six columns and
 * adds conditions only for filters that are set, then loads each row into a SolicitacaoUsuario. It
 * groups the rows by their revenda value and writes one titled block per group, each followed by a
 * count, and ends with a grand total. getDadosCompudator splits each row's info text into three
 * pieces, which are shown joined in the last column. When nothing matches, the run ends with a
 * user-facing exception instead of an empty report.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import com.lowagie.text.Font;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SolicitacaoUsuarioTemporarioRelatorio extends JanelaRelatorio<SolicitacaoUsuarioTemporarioRelatorioView> {

    /**
     * Passes a null first argument to the base window and installs the view whose period and
     * client fields imprimir reads.
     */
    public SolicitacaoUsuarioTemporarioRelatorio() {
        super(null, FormUtil.IIiiIiiiiIIii(""));
        setFormPanel(new SolicitacaoUsuarioTemporarioRelatorioView());
    }

    /**
     * Reads the filters, queries, groups and renders. It throws before any output exists when
     * nothing matches, and it opens the viewer on the result unless output 4 was chosen.
     */
    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        LocalDateTime dataInicial = getFormPanel().getEditPeriodo().getDataHoraInicial();
        LocalDateTime dataFinal = getFormPanel().getEditPeriodo().getDataHoraFinal();
        // This is null when no client is picked, and the query is then not restricted by client at
        // all.
        Long idCliente = getFormPanel().getTxtEntidade().getValor();

        USelect select = new USelect(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(FormUtil.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                FormUtil.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""),
                CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(FormUtil.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(FormUtil.IIiiIiiiiIIii("")));
        select.add(new ColunaSQL(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));

        // The Referencia is added only together with the client condition, so a query without a
        // client filter carries neither.
        if (idCliente != null) {
            select.add(new Referencia(FormUtil.IIiiIiiiiIIii("")));
            select.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, idCliente));
        }
        // Each bound is applied on its own with inclusive comparisons, so a row stamped exactly at
        // the start or end time is included. A null bound leaves that side open.
        if (dataInicial != null) {
            select.add(new Condicao(FormUtil.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            select.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        Sql sql = new Sql(select);
        // Rows are copied into SolicitacaoUsuario objects before close, so everything after this
        // loop works on the in-memory list.
        sql.executaQuery();

        List<SolicitacaoUsuario> lista = new ArrayList<>();
        while (sql.next()) {
            SolicitacaoUsuario solicitacao = new SolicitacaoUsuario();
            solicitacao.setRevenda(sql.getString(FormUtil.IIiiIiiiiIIii("")));
            solicitacao.setContrato(sql.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
            solicitacao.setDataHora(sql.getDateTime(FormUtil.IIiiIiiiiIIii("")));
            solicitacao.setInfo(sql.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
            solicitacao.setRazaoSocialClienteFinal(sql.getString(FormUtil.IIiiIiiiiIIii("")));
            solicitacao.setCnpjClienteFinal(sql.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
            lista.add(solicitacao);
        }
        sql.close();

        // This check runs before the viewer starts, so no partial report is produced for a period
        // with no rows.
        if (lista.isEmpty()) {
            throw new UnicoMensagemUsuarioException(FormUtil.IIiiIiiiiIIii(""),
                    CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }

        // Groups the rows by the revenda string. Inside each group the query's row order is kept
        // until the rows are re-sorted by date below.
        Map<String, List<SolicitacaoUsuario>> map = lista.stream().collect(Collectors.groupingBy(SolicitacaoUsuario::getRevenda));
        map.entrySet().stream().sorted((e1, e2) -> e1.getKey().compareTo(e2.getKey()));

        // The five widths match the five titles and the five columns written for each row.
        UViewer viewer = new UViewer(true, FormUtil.IIiiIiiiiIIii(""), getSaida(), getDelimitador(),
                new int[]{10, 15, 20, 15, 40});
        viewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
        viewer.inicioRelatorio();
        // The period parameter is always written. The client's name is looked up by id only when a
        // client filter was given.
        viewer.escreveParametro(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getDataHoraPeriodo(dataInicial, dataFinal));
        if (idCliente != null) {
            viewer.escreveParametro(FormUtil.IIiiIiiiiIIii(""), EntidadeCommonRN.getInstance().buscarPorId(idCliente).getRazaoSocial());
        }
        for (Map.Entry<String, List<SolicitacaoUsuario>> entry : map.entrySet()) {
            viewer.escreveTexto(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + entry.getKey());
            viewer.inicioTitulo();
            viewer.escreveTitulo(FormUtil.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(FormUtil.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(FormUtil.IIiiIiiiiIIii(""), false);
            viewer.fimTitulo();
            // Sorts each group by dataHora in ascending order. compareTo needs a non-null dataHora
            // on every row of the group.
            List<SolicitacaoUsuario> listaOrdenada = entry.getValue().stream().sorted((s1, s2) -> s1.getDataHora().compareTo(s2.getDataHora())).collect(Collectors.toList());
            for (SolicitacaoUsuario s : listaOrdenada) {
                viewer.inicioLinha();
                viewer.escreveColuna(s.getContrato());
                viewer.escreveColuna(s.getDataHora());
                viewer.escreveColuna(s.getRazaoSocialClienteFinal());
                viewer.escreveColuna(s.getCnpjClienteFinal());
                // The fifth column joins the three pieces parsed from info, with a separator
                // string between each pair.
                Map<String, String> map1 = getDadosCompudator(s.getInfo());
                viewer.escreveColuna(map1.get(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + FormUtil.IIiiIiiiiIIii("")
                        + map1.get(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) + FormUtil.IIiiIiiiiIIii("")
                        + map1.get(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
                viewer.fimLinha();
            }

            // The footer for each group shows that group's row count, taken from listaOrdenada.
            viewer.inicioRodape();
            viewer.escreveRodape(5, FormUtil.IIiiIiiiiIIii(""));
            viewer.escreveRodape(6, listaOrdenada.size());
            viewer.fimRodape();
            viewer.saltaLinha();
        }
        // After all groups, a second footer shows lista.size(), the total number of rows across
        // every group.
        viewer.inicioRodape();
        viewer.escreveRodape(5, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        viewer.escreveRodape(6, lista.size());
        viewer.fimRodape();
        viewer.fimRelatorio();
        // a saída 4 não abre a visualização
        if (getSaida() != 4) {
            JanelaRelatorio2.visualizar(viewer.getRemessa());
        }
    }

    /**
     * Keeps the part of informacao before the first match of one separator and splits that part by
     * a second separator. It then maps the first three pieces to three keys; any fourth or later
     * piece is dropped. Both separators are regular expressions, as String.split requires.
     * informacao must be non-null and its leading part must yield at least three pieces, otherwise
     * this throws NullPointerException or ArrayIndexOutOfBoundsException.
     */
    private Map<String, String> getDadosCompudator(String informacao) {
        String[] dados = informacao.split(FormUtil.IIiiIiiiiIIii(""))[0].split(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        Map<String, String> map = new HashMap<>();
        map.put(FormUtil.IIiiIiiiiIIii(""), dados[0]);
        map.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), dados[1]);
        map.put(FormUtil.IIiiIiiiiIIii(""), dados[2]);
        return map;
    }

    /**
     * Holds one result row. Only imprimir fills and reads it, and info keeps the raw text that
     * getDadosCompudator parses later.
     */
    private static class SolicitacaoUsuario {

        private String revenda;
        private String contrato;
        private String razaoSocialClienteFinal;
        private String cnpjClienteFinal;
        private LocalDateTime dataHora;
        private String info;

        public SolicitacaoUsuario() {
        }

        public String getRevenda() {
            return revenda;
        }

        public void setRevenda(String revenda) {
            this.revenda = revenda;
        }

        public String getContrato() {
            return contrato;
        }

        public void setContrato(String contrato) {
            this.contrato = contrato;
        }

        public String getRazaoSocialClienteFinal() {
            return razaoSocialClienteFinal;
        }

        public void setRazaoSocialClienteFinal(String razaoSocialClienteFinal) {
            this.razaoSocialClienteFinal = razaoSocialClienteFinal;
        }

        public String getCnpjClienteFinal() {
            return cnpjClienteFinal;
        }

        public void setCnpjClienteFinal(String cnpjClienteFinal) {
            this.cnpjClienteFinal = cnpjClienteFinal;
        }

        public LocalDateTime getDataHora() {
            return dataHora;
        }

        public void setDataHora(LocalDateTime dataHora) {
            this.dataHora = dataHora;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
