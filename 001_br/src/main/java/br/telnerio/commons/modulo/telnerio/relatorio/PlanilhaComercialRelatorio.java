/*
 * Builds commercial spreadsheets and gathers them into one Malote archive: one sheet per client
 * classification listing resellers, and one per city status listing cities. Each public entry sets
 * the file extension, then gerarPlanilhas runs the sheet builders in turn. Each builder runs a
 * native SQL query, maps the rows into row objects, writes a header and one line per record
 * through UViewer, and adds the finished stream to the shared malote under a computed name. A
 * query with no rows produces no file. gerarWeb returns the malote, while gerarDesktop extracts
 * its files into a folder.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.domain.pojo.enuns.StatusCidade;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

import java.io.File;
import java.util.List;

public class PlanilhaComercialRelatorio extends AbstractRelatorio {

    /**
     * Extension appended to every file name. It must be set before gerarPlanilhas runs, because
     * both sheet builders call getExtensao on it.
     */
    private TipoExtensaoPlanilha tipoExtensao;

    /**
     * Output format handed to each UViewer. It starts as EXCEL, and only gerarWeb with XLSX
     * switches it; gerarDesktop does not touch it.
     */
    private SaidaRelatorio saidaRelatorio = SaidaRelatorio.EXCEL;

    /**
     * Receives every generated sheet. It is created once per instance and never cleared here, so
     * repeated calls on the same object keep adding to the same archive.
     */
    private final Malote malote = new Malote();

    /**
     * Uses the given extension for file names. Only XLSX also changes the writer format; any other
     * value keeps the current saidaRelatorio.
     */
    public Malote gerarWeb(TipoExtensaoPlanilha tipoExtensao) throws UnicoMensagemUsuarioException {
        this.tipoExtensao = tipoExtensao;
        if (TipoExtensaoPlanilha.XLSX.equals(tipoExtensao)) {
            saidaRelatorio = SaidaRelatorio.EXCEL_XLSX;
        }
        gerarPlanilhas();
        return malote;
    }

    /**
     * Fixes the extension to XLS, builds all sheets, then extracts the malote into caminhoPasta.
     * Extraction comes last so the folder receives the complete set.
     */
    public void gerarDesktop(String caminhoPasta) throws UnicoMensagemUsuarioException {
        this.tipoExtensao = TipoExtensaoPlanilha.XLS;
        gerarPlanilhas();
        malote.extraiArquivos(new File(caminhoPasta));
    }

    private void gerarPlanilhas() throws UnicoMensagemUsuarioException {
        // Reseller sheets are built first, one per classification returned by
        // ClassificacaoClienteRN; the city sheets follow.
        for (ClassificacaoCliente classificacao : ClassificacaoClienteRN.getInstance().buscarLista()) {
            gerarPlanilhaRevendaPorClassificacao(classificacao);
        }
        // ABERTA gets two sheets, one per population band, while every other status gets a single
        // sheet with a null filter. With ABERTA plus two other statuses, up to four city files
        // result, fewer if some queries come back empty.
        for (StatusCidade sc : StatusCidade.values()) {
            if (StatusCidade.ABERTA.equals(sc)) {
                gerarPlanilhaCidadePorStatus(sc, TipoFiltroHabitante.MAIOR_IGUAL_CEM_MIL);
                gerarPlanilhaCidadePorStatus(sc, TipoFiltroHabitante.MENOR_CEM_MIL);
            } else {
                gerarPlanilhaCidadePorStatus(sc, null);
            }
        }
    }

    private void gerarPlanilhaRevendaPorClassificacao(ClassificacaoCliente classificacao) throws UnicoMensagemUsuarioException {
        // A null entry in the classification list is skipped silently, and an empty or null query
        // result also produces no file.
        if (classificacao != null) {
            List<RevendaPlanilhaComercialRelatorio> lista = buscarRevendasPorClassificacao(classificacao.getId());
            if (!Util.listNullOrEmpty(lista)) {
                // Eight column widths are passed here, while the header and each row below write
                // fourteen cells.
                UViewer saida = new UViewer(saidaRelatorio, "", new int[] {20, 15, 10, 20, 25, 15, 15, 25});
                saida.setEscreveGeradoPor(false);
                saida.inicioRelatorio();
                saida.inicioTitulo();
                // Fourteen header cells line up with the fourteen cells each row writes, so adding
                // or moving a column needs a matching change in both places. The second and third
                // titles are passed true, and the fourth also gets a width of 20.
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), true);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), true);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false, 20);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
                saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
                saida.fimTitulo();
                for (RevendaPlanilhaComercialRelatorio r : lista) {
                    saida.inicioLinha();
                    saida.escreveColuna(r.getRevenda());
                    saida.escreveColuna(r.getTotalClientes());
                    saida.escreveColuna(r.getTotalDegustacao());
                    saida.escreveColuna(r.getEstado());
                    saida.escreveColuna(r.getCidade());
                    saida.escreveColuna(r.getBairro());
                    saida.escreveColuna(r.getEndereco());
                    saida.escreveColuna(r.getNumeroEndereco());
                    saida.escreveColuna(r.getCep());
                    saida.escreveColuna(r.getInicioAtividades());
                    saida.escreveColuna(r.getUltimaAtivacao());
                    saida.escreveColuna(r.getGerente());
                    // quantidade de cidades atendidas
                    saida.escreveColuna(r.getCidadesAtendidas().split("").length);
                    saida.escreveColuna(r.getCidadesAtendidas());
                    saida.fimLinha();
                }
                // The report is finished before getStream is read, so the stream handed to the
                // malote holds the complete sheet.
                saida.fimRelatorio();
                // The entry name joins fixed text, the classification description, more fixed text
                // and the extension. Two classifications with the same description therefore
                // produce the same name.
                malote.inclui(ObservacaoFisco.IiIIiiiiiiIiiI("") + classificacao.getDescricao()
                        + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") + tipoExtensao.getExtensao(), saida.getStream());
            }
        }
    }

    private List<RevendaPlanilhaComercialRelatorio> buscarRevendasPorClassificacao(Long idClassificacao) {
        // The SQL is one finished string with no bound parameters, built by splicing ids between
        // fixed fragments. ENCERRADO, MIGRADO and DEGUSTACAO_ENCERRADA are each inserted three
        // times, DEGUSTACAO and the NORMAL item status once, and the classification id last. A
        // null idClassificacao would be concatenated as the text null.
        String sql = ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.ENCERRADO.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.MIGRADO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO_ENCERRADA.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContratoVendaItem.NORMAL.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.ENCERRADO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.MIGRADO.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO_ENCERRADA.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.ENCERRADO.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.MIGRADO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO_ENCERRADA.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + idClassificacao + ObservacaoFisco.IiIIiiiiiiIiiI("");
        SqlNativo sqlnativo = new SqlNativo(sql);
        // Each result row becomes a new RevendaPlanilhaComercialRelatorio, filled by column name
        // with the fields the reseller sheet later writes.
        List<RevendaPlanilhaComercialRelatorio> listRevendas = sqlnativo.executaQuery(result -> {
            RevendaPlanilhaComercialRelatorio r = new RevendaPlanilhaComercialRelatorio();
            r.setRevenda(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setEstado(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setCidade(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setEndereco(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setNumeroEndereco(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setGerente(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setBairro(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setCep(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setCidadesAtendidas(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setTotalClientes(result.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setTotalDegustacao(result.getInt(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setUltimaAtivacao(result.getDate(""));
            r.setInicioAtividades(result.getDate(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            return r;
        });
        // The query wrapper is closed only after executaQuery has mapped every row into the list
        // that is returned.
        sqlnativo.close();
        return listRevendas;
    }

    /**
     * Builds one city sheet for a status and an optional population filter. Nothing is added to
     * the malote when the query returns no rows.
     */
    private void gerarPlanilhaCidadePorStatus(StatusCidade statusCidade, TipoFiltroHabitante tipoFiltro) throws UnicoMensagemUsuarioException {
        List<CidadePlanilhaComercialRelatorio> lista = buscarCidadesPorStatus(statusCidade, tipoFiltro);
        if (!Util.listNullOrEmpty(lista)) {
            // The name starts with fixed text and gets a band-specific piece only when a filter is
            // given. A null filter, as used for statuses other than ABERTA, leaves that piece out.
            String nomeArquivo = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
            if (tipoFiltro != null) {
                if (TipoFiltroHabitante.MAIOR_IGUAL_CEM_MIL.equals(tipoFiltro)) {
                    nomeArquivo += ObservacaoFisco.IiIIiiiiiiIiiI("");
                } else if (TipoFiltroHabitante.MENOR_CEM_MIL.equals(tipoFiltro)) {
                    nomeArquivo += ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
                }
            }
            // The status description and a trailing fragment are appended here; the extension is
            // added only at the malote call.
            nomeArquivo = (nomeArquivo + ObservacaoFisco.IiIIiiiiiiIiiI("") + statusCidade.getDescricao())
                    + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
            // Same widths as the reseller sheet; here eight header cells and eight row cells match
            // the eight widths.
            UViewer saida = new UViewer(saidaRelatorio, "", new int[] {20, 15, 10, 20, 25, 15, 15, 25});
            saida.setEscreveGeradoPor(false);
            saida.inicioRelatorio();
            saida.inicioTitulo();
            saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
            saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), true);
            saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), true);
            saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false, 20);
            saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
            saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
            saida.escreveTitulo(ObservacaoFisco.IiIIiiiiiiIiiI(""), false);
            saida.escreveTitulo(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), false);
            saida.fimTitulo();
            // Row cells follow the order of the eight titles above, so changing a title needs the
            // matching escreveColuna change.
            for (CidadePlanilhaComercialRelatorio c : lista) {
                saida.inicioLinha();
                saida.escreveColuna(c.getNome());
                saida.escreveColuna(c.getTotalClientes());
                saida.escreveColuna(c.getNumeroRevendas());
                saida.escreveColuna(c.getEstado());
                saida.escreveColuna(c.getPopulacao());
                saida.escreveColuna(c.getGerente());
                saida.escreveColuna(c.getObservacao());
                saida.escreveColuna(c.getRevendasComCliente());
                saida.fimLinha();
            }
            saida.fimRelatorio();
            // Read after fimRelatorio so the full sheet is stored under the name built above.
            malote.inclui(nomeArquivo + tipoExtensao.getExtensao(), saida.getStream());
        }
    }

    /**
     * Returns the cities with the given status, narrowed by a population band when
     * tipoFiltroHabitante is not null.
     */
    private List<CidadePlanilhaComercialRelatorio> buscarCidadesPorStatus(StatusCidade statusCidade, TipoFiltroHabitante tipoFiltroHabitante) {
        // Stays empty for a null filter, so the concatenation below then adds nothing between the
        // status id and the closing fragment.
        String where = "";
        if (tipoFiltroHabitante != null) {
            if (TipoFiltroHabitante.MAIOR_IGUAL_CEM_MIL.equals(tipoFiltroHabitante)) {
                where = ObservacaoFisco.IiIIiiiiiiIiiI("");
            } else if (TipoFiltroHabitante.MENOR_CEM_MIL.equals(tipoFiltroHabitante)) {
                where = ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
            }
        }
        // ENCERRADO, MIGRADO and DEGUSTACAO_ENCERRADA are each spliced in twice, followed by the
        // city status id, the optional band condition and a closing fragment.
        String sql = ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.ENCERRADO.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.MIGRADO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO_ENCERRADA.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.ENCERRADO.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + StatusContrato.MIGRADO.getId() + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")
            + StatusContrato.DEGUSTACAO_ENCERRADA.getId() + ObservacaoFisco.IiIIiiiiiiIiiI("")
            + statusCidade.getId() + where + ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("");
        SqlNativo sqlnativo = new SqlNativo(sql);
        // Each row becomes a CidadePlanilhaComercialRelatorio, filled by column name; population,
        // reseller count and client total are read as ints.
        List<CidadePlanilhaComercialRelatorio> listCidades = sqlnativo.executaQuery(result -> {
            CidadePlanilhaComercialRelatorio r = new CidadePlanilhaComercialRelatorio();
            r.setNome(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setEstado(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setPopulacao(result.getInt(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setNumeroRevendas(result.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setObservacao(result.getString(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setGerente(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            r.setTotalClientes(result.getInt(ObservacaoFisco.IiIIiiiiiiIiiI("")));
            r.setRevendasComCliente(result.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
            return r;
        });
        // Closed after mapping, and the list built by executaQuery is returned.
        sqlnativo.close();
        return listCidades;
    }
}
