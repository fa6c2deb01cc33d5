/*
 * Builds the integration files for a branch and reports problems. gerarIntegracao loads supplier
 * IDs and creates five file exporters in a fixed order: products, branches, stock balance,
 * customers, sales. It exports each one into the directory and collects each file's non-empty list
 * of problems under its file name. gerarIntegracaoJob runs that, records a system event that is
 * flagged as an alert when problems exist, and then writes a one-column PDF report of them. The
 * single instance is created on the first getInstance call and reused afterwards.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos.IntegracaoAcceraClientes;
import br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos.IntegracaoAcceraFiliais;
import br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos.IntegracaoAcceraProdutos;
import br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos.IntegracaoAcceraSaldoEstoque;
import br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos.IntegracaoAcceraVendas;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IntegracaoAcceraRN extends AbstractRegraNegocioSimplificada {

    private static IntegracaoAcceraRN instance;

    public static IntegracaoAcceraRN getInstance() {
        if (instance == null) {
            instance = new IntegracaoAcceraRN();
        }
        return instance;
    }

    public Map<String, List<String>> gerarIntegracao(String diretorio, Filial filial, LocalDate dataInicioSaldo, LocalDate dataVendasFim) throws UnicoMensagemUsuarioException {
        // Copies the IDs into one list that is shared by the product, stock-balance and sales
        // exporters.
        ArrayList<Long> fornecedores = new ArrayList<>(EntidadeRN.getInstance().buscarIDsFornecedoresACCERA());
        if (Util.listNullOrEmpty(fornecedores)) {
            // Stops before any file is written when the lookup returns no supplier.
            throw new UnicoMensagemUsuarioException("", "");
        }

        List<IntegracaoArquivo> arquivosAccera = new ArrayList<>();
        // List order sets export order; only the branches exporter takes neither the supplier list
        // nor the end date.
        arquivosAccera.add(new IntegracaoAcceraProdutos(filial, fornecedores, dataVendasFim));
        arquivosAccera.add(new IntegracaoAcceraFiliais(filial));
        arquivosAccera.add(new IntegracaoAcceraSaldoEstoque(filial, fornecedores, dataInicioSaldo, dataVendasFim));
        arquivosAccera.add(new IntegracaoAcceraClientes(filial, dataVendasFim));
        arquivosAccera.add(new IntegracaoAcceraVendas(filial, fornecedores, dataInicioSaldo, dataVendasFim));


        final Map<String, List<String>> criticas = new HashMap<>();
        for (IntegracaoArquivo arquivo : arquivosAccera) {
            // Problems in one file do not stop the loop, but an exception thrown by exportaArquivo
            // ends it and reaches the caller.
            List<String> criticasArquivo = IntegracaoArquivo.exportaArquivo(diretorio, arquivo);
            // Only files with at least one problem get an entry, so an empty map means no
            // problems. Two files with the same name would leave only the later list.
            if (!Util.listNullOrEmpty(criticasArquivo)) criticas.put(arquivo.getNomeArquivo(), criticasArquivo);
        }

        return criticas;
    }


    public void gerarIntegracaoJob(Sessao sessao, String diretorio, Filial filial, LocalDate dataInicioSaldo, LocalDate dataVendasFim) throws UnicoMensagemUsuarioException {
        String mensagem;
        // An exception from gerarIntegracao propagates, so no event or report is produced in that
        // case.
        final Map<String, List<String>> criticas = this.gerarIntegracao(diretorio, filial, dataInicioSaldo, dataVendasFim);

        if (criticas.isEmpty()) {
            this.gravaEventoSistema(sessao, "", false);
        } else {
            mensagem = "";

            // The alert event's message ends with the directory, which is where the report below
            // is written.
            this.gravaEventoSistema(sessao, mensagem + diretorio, true);

            // The returned Remessa is not used here; with a non-empty directory the report goes to
            // a file instead.
            this.gerarRelatorioCriticas(criticas, diretorio);
        }
    }

    private void gravaEventoSistema(Sessao sessao, String mensagem, boolean alerta) throws UnicoMensagemUsuarioException {
        EventoSistemaCommonRN.getInstance().gravaEvento(sessao, alerta, CategoriaEventoSistema.INFORMACAO, mensagem);
    }

    public Remessa gerarRelatorioCriticas(Map<String, List<String>> criticas, String diretorio) throws UnicoMensagemUsuarioException {
        SaidaRelatorio saidaRelatorio = SaidaRelatorio.PDF;
        String nomeRelatorio = "";

        // One column, width 100, for the problem text.
        int[] larguraColunas = new int[1];
        larguraColunas[0] = 100;

        UViewer uviewer = new UViewer(saidaRelatorio, nomeRelatorio, larguraColunas);

        if (!Util.stringNullOrEmpty(diretorio)) {
            // With a directory, the output name is the directory, the separator and a part built
            // from the current date-time; without one, no file name is set.
            uviewer.setNomeArquivo(diretorio + Util.fileSeparator + "" + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + "");
        }

        // Builds the report in this sequence: report start, title block, rows, report end.
        uviewer.inicioRelatorio();
        uviewer.inicioTitulo();

        uviewer.escreveTitulo("", false);

        uviewer.fimTitulo();

        // HashMap has no defined iteration order, so file sections may appear in any order.
        Iterator<Map.Entry<String, List<String>>> it1 = criticas.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry<String, List<String>> entryTipoArquivo = it1.next();
            // Each file gets a heading row, then one row per problem, then saltaLinha before the
            // next file.
            uviewer.inicioLinha();
            uviewer.escreveTexto("" + entryTipoArquivo.getKey());
            uviewer.fimLinha();

            Iterator<String> it2 = entryTipoArquivo.getValue().iterator();
            while (it2.hasNext()) {
                String critica = it2.next();
                uviewer.inicioLinha();
                uviewer.escreveColuna(critica);
                uviewer.fimLinha();
            }

            uviewer.saltaLinha();
        }

        uviewer.fimRelatorio();

        // A Remessa is returned only when no directory was given; otherwise the result is null and
        // the report exists only as the file.
        if (Util.stringNullOrEmpty(diretorio)) {
            return uviewer.getRemessa();
        }
        return null;
    }

}
