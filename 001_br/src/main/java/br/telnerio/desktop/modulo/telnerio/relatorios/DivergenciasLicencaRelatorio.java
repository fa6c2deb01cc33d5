/*
 * Builds a report of license divergences for a chosen period. buscarLicencaNaoAutorizadaBase reads
 * access-log rows over a lazily opened connection cached in connectionWS. For each row it looks up
 * an Info through InfoRN and keeps the first license starting with either of two prefixes. It
 * queries ConnectionSql by that license's CNPJ and, when the license differs from the registered
 * one, files it under a Revenda in the revendas map. imprimir must run that search first, because
 * it then prints the map sorted with per-reseller and grand-total counts through UViewer.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.telnerio.regranegocio.InfoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@SuppressFBWarnings(value = {"DMI_CONSTANT_DB_PASSWORD", "BC_EQUALS_METHOD_SHOULD_WORK_FOR_ALL_OBJECTS", "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING", "NP_EQUALS_SHOULD_HANDLE_NULL_ARGUMENT"},
    justification = "fonte é criptografado")
public class DivergenciasLicencaRelatorio extends JanelaRelatorio<DivergenciasLicencasRelatorioView> {

   private static final String BASE = "";
   // USUARIO and SENHA are the credentials passed to DriverManager.getConnection in
   // getConnectionWS.
   private static final String USUARIO = "";
   private static final String SENHA = "";

   // Opened on first use by getConnectionWS and kept open across report runs, until
   // eventoDepoisDeFecharJanela closes it.
   private Connection connectionWS;
   // Keyed by the reseller id read from column 1 of the CNPJ query. It is replaced on each search,
   // so it holds only the latest period's results.
   private Map<Long, Revenda> revendas;

   public DivergenciasLicencaRelatorio() {
      super(null, WrapLayout.IIiiIiiiiIIii(""));
      setFormPanel(new DivergenciasLicencasRelatorioView());
   }

   @Override
   protected void imprimir() throws UnicoMensagemUsuarioException {
      // The period comes from the form, and the search fills revendas before any line of the
      // report is written.
      final LocalDate dataInicial = getFormPanel().getEditPeriodo().getDataInicial();
      final LocalDate dataFinal = getFormPanel().getEditPeriodo().getDataFinal();

      buscarLicencaNaoAutorizadaBase(dataInicial, dataFinal);

      // The five column widths match the five titles and the five escreveColuna calls made per
      // row.
      final UViewer viewer = new UViewer(true, ControleFactory.IIiiIiiiiIIii(""), getSaida(), getDelimitador(),
          new int[] {40, 15, 15, 20, 10});

      viewer.inicioRelatorio();
      viewer.escreveParametro(WrapLayout.IIiiIiiiiIIii(""), getDataPeriodo(dataInicial, dataFinal));
      viewer.saltaLinha();
      viewer.escreveTexto(ControleFactory.IIiiIiiiiIIii(""));
      viewer.saltaLinha();
      viewer.inicioTitulo();
      viewer.escreveTitulo(WrapLayout.IIiiIiiiiIIii(""), false, 38);
      viewer.escreveTitulo(ControleFactory.IIiiIiiiiIIii(""), false);
      viewer.escreveTitulo(WrapLayout.IIiiIiiiiIIii(""), false);
      viewer.escreveTitulo(ControleFactory.IIiiIiiiiIIii(""), false);
      viewer.escreveTitulo(WrapLayout.IIiiIiiiiIIii(""), false);
      viewer.fimTitulo();


      // The HashMap has no order, so its values are copied into a list and sorted by reseller
      // name.
      List<Revenda> revendasOrdenadas = new ArrayList<>(this.revendas.values());
      revendasOrdenadas.sort(Comparator.comparing(Revenda::getNome));
      int contadorAutorizadaTotal = 0;

      for (Revenda revenda : revendasOrdenadas) {
         viewer.escreveTexto(ControleFactory.IIiiIiiiiIIii("") + revenda.getNome());
         viewer.saltaLinha();

         int contadorAutorizada = 0;

         List<LicencaNaoAutorizada> licencas = revenda.getLicencas();
         // The list is the reseller's own backing list, so this sorts it in place by client name.
         licencas.sort(Comparator.comparing(LicencaNaoAutorizada::getNomeCliente));

         for (LicencaNaoAutorizada licencaNaoAutorizada : licencas) {
            viewer.inicioLinha();

            viewer.escreveColuna(licencaNaoAutorizada.getNomeCliente());
            viewer.escreveColuna(licencaNaoAutorizada.getCNPJ());
            viewer.escreveColuna(Util.formataDataHora(licencaNaoAutorizada.getDataHora(), WrapLayout.IIiiIiiiiIIii("")));
            viewer.escreveColuna(licencaNaoAutorizada.getLicenca());

            // The expiry comes from InfoLicenca.getVencimento and may be null; a fixed placeholder
            // text is written in its place.
            if (licencaNaoAutorizada.getDataVencimento() != null) {
               viewer.escreveColuna(licencaNaoAutorizada.getDataVencimento());
            } else {
               viewer.escreveColuna(ControleFactory.IIiiIiiiiIIii(""));
            }

            viewer.fimLinha();

            // Counts the rows written for this reseller. For example, three licenses give a footer
            // of 3 and add 3 to the grand total.
            contadorAutorizada++;
         }

         viewer.inicioRodape();
         // The footer leaves column 1 blank, puts a label in column 4 and the count in column 5.
         viewer.escreveRodape(1, "");
         viewer.escreveRodape(4, WrapLayout.IIiiIiiiiIIii(""));
         viewer.escreveRodape(5, contadorAutorizada);
         viewer.fimRodape();

         contadorAutorizadaTotal += contadorAutorizada;
      }

      // The grand-total footer is written after every reseller; with no divergences it shows 0.
      viewer.inicioRodape();
      viewer.escreveRodape(1, "");
      viewer.escreveRodape(4, ControleFactory.IIiiIiiiiIIii(""));
      viewer.escreveRodape(5, contadorAutorizadaTotal);
      viewer.fimRodape();

      viewer.fimRelatorio();

      // For any output mode other than 4, the generated content from getRemessa is opened for
      // viewing.
      if (getSaida() != 4) {
         JanelaRelatorio2.visualizar(viewer.getRemessa());
      }
   }

   // Rebuilds revendas with one entry for each reseller that has at least one log license
   // differing from its registered license within the period.
   private void buscarLicencaNaoAutorizadaBase(LocalDate dataInicial, LocalDate dataFinal) {
      this.revendas = new HashMap<>();

      final Long dataInicialMillis = DataHoraFactory.localDate2Millis(dataInicial);
      // The final date is stretched to 23:59:59 of that day, so log entries from the whole last
      // day fall inside the range.
      final Long dataFinalMillis = DataHoraFactory.localDateTime2Millis(dataFinal.atStartOfDay().withHour(23).withMinute(59).withSecond(59));

      // The query text takes the two millisecond bounds appended between fixed pieces. Each of its
      // rows supplies the access time as epoch millis in column 2 and, in a named column, the key
      // used for the InfoRN lookup.
      final String sqlBase = WrapLayout.IIiiIiiiiIIii("") + dataInicialMillis + ControleFactory.IIiiIiiiiIIii("") + dataFinalMillis;

      try (PreparedStatement preparedStatement = getConnectionWS().prepareStatement(sqlBase)) {
         try (ResultSet resultSet = preparedStatement.executeQuery()) {
            while (resultSet.next()) {
               LocalDateTime dataHoraLogAcesso = DataHoraFactory.long2LocalDateTime(resultSet.getLong(2));

               InfoRN infoRN = InfoRN.getInstance();
               final Info info = infoRN.get(resultSet.getString(WrapLayout.IIiiIiiiiIIii("")));

               // Rows with no Info, or whose Info has no licenses, add nothing.
               if (info == null || Util.listNullOrEmpty(info.getLicencas())) {
                  continue;
               }
               // Only the first license whose text starts with either prefix is examined; any
               // later matches in the same Info are ignored.
               final Optional<InfoLicenca> optionalInfoLicencaNaoAutorizada =
                   info.getLicencas()
                       .stream()
                       .filter(licencaNaoAutorizadaWS -> (licencaNaoAutorizadaWS.getLicenca().startsWith(WrapLayout.IIiiIiiiiIIii("")) ||
                           licencaNaoAutorizadaWS.getLicenca().startsWith(ControleFactory.IIiiIiiiiIIii(""))))
                       .findFirst();

               if (!optionalInfoLicencaNaoAutorizada.isPresent()) {
                  continue;
               }

               final InfoLicenca infoLicenca = optionalInfoLicencaNaoAutorizada.get();

               // A license whose CNPJ equals the single fixed value checked in isCnpjTelnerio is
               // skipped.
               if (isCnpjTelnerio(infoLicenca.getCnpj())) {
                  continue;
               }

               final String licenca = null;
               final String codigoModulo = "";

               // The CNPJ is placed between two fixed text pieces. This query runs on
               // ConnectionSql.getConnection(), a different database from connectionWS.
               String tSqlCnpj = ControleFactory.IIiiIiiiiIIii("");
               tSqlCnpj += infoLicenca.getCnpj();
               tSqlCnpj += WrapLayout.IIiiIiiiiIIii("");

               try (PreparedStatement preparedStatementCnpj = ConnectionSql.getConnection().prepareStatement(tSqlCnpj)) {
                  try (ResultSet resultSetCnpj = preparedStatementCnpj.executeQuery()) {
                     // Only the first matching row is used: column 1 gives the reseller id, column
                     // 2 its name and column 5 the registered license.
                     if (resultSetCnpj.next()) {
                        Long idRevenda = resultSetCnpj.getLong(1);
                        String nomeRevenda = resultSetCnpj.getString(2);

                        // A divergence is recorded only when the log license differs from column 5
                        // ignoring case; for example, "ABC" against "abc" records nothing.
                        if (!infoLicenca.getLicenca().equalsIgnoreCase(resultSetCnpj.getString(5))) {
                           Revenda revenda = this.revendas.get(idRevenda);

                           // The Revenda is created the first time one of its divergences appears.
                           if (revenda == null) {
                              revenda = new Revenda(idRevenda, nomeRevenda);
                              this.revendas.put(idRevenda, revenda);
                           }

                           // addLicenca drops a license text already present, so a license seen in
                           // several log rows appears once, with the access time of the first row
                           // read.
                           revenda.addLicenca(new LicencaNaoAutorizada(infoLicenca.getLicenca(), infoLicenca.getRazaoSocial(), infoLicenca.getCnpj(),
                               dataHoraLogAcesso, infoLicenca.getVencimento()));
                        }
                     }
                  }
               } catch (SQLException erro) {
                  // A failure in the CNPJ query is rethrown as UnicoException, which ends the
                  // whole search with revendas only partly filled.
                  throw new UnicoException(ControleFactory.IIiiIiiiiIIii(""),
                      WrapLayout.IIiiIiiiiIIii(""),
                      erro);
               }
            }
         }
      } catch (SQLException erro) {
         throw new UnicoException(ControleFactory.IIiiIiiiiIIii(""),
             WrapLayout.IIiiIiiiiIIii(""), erro);
      }
   }

   // Compares the CNPJ, ignoring case, with one fixed text; cnpj must not be null.
   private boolean isCnpjTelnerio(String cnpj) {
      return cnpj.equalsIgnoreCase(ControleFactory.IIiiIiiiiIIii(""));
   }

   // Opens the connection once and caches it. The host and port come from the Contexto properties,
   // and a missing or empty port falls back to the default port of SGBD.POSTGRES.
   private Connection getConnectionWS() {
      try {
         if (connectionWS == null) {
            connectionWS = null;

            String banco = Contexto.getInstance().getProperties().getProperty(WrapLayout.IIiiIiiiiIIii(""));
            String porta = Contexto.getInstance().getProperties().getProperty(ControleFactory.IIiiIiiiiIIii(""));

            if (Util.stringNullOrEmpty(porta)) {
               porta = String.valueOf(SGBD.POSTGRES.getPortaPadrao());
            }

            String url = WrapLayout.IIiiIiiiiIIii("") + banco + "" + porta + ControleFactory.IIiiIiiiiIIii("")
                + "";

            // The driver class is loaded by name before DriverManager is asked for the connection,
            // and the URL is logged first.
            Class.forName(WrapLayout.IIiiIiiiiIIii(""));
            LogSistema.escreve(ControleFactory.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("") + url);
            connectionWS = DriverManager.getConnection(url, USUARIO, SENHA);
         }
      } catch (ClassNotFoundException | SQLException erro) {
         // A missing driver class and a connection failure both surface as UnicoException.
         throw new UnicoException(ControleFactory.IIiiIiiiiIIii(""), erro);
      }

      return connectionWS;
   }

   @Override
   protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
      try {
         getConnectionWS().close();
      } catch (SQLException erro) {
         UnicoTratamentoExcecao.logar(erro);
      }
   }

   static
   class Revenda {

      private Long id;
      private String nome;
      private List<LicencaNaoAutorizada> licencas;

      public Revenda(Long id, String nome) {
         this.id = id;
         this.nome = nome;
      }

      public Long getId() {
         return id;
      }

      public String getNome() {
         return nome;
      }

      /**
       * Returns the live list rather than a copy, so callers that sort or add to it change this
       * reseller's data.
       */
      public List<LicencaNaoAutorizada> getLicencas() {
         if (licencas == null) {
            licencas = new ArrayList<>();
         }
         return licencas;
      }

      public void addLicenca(LicencaNaoAutorizada licenca) {
         // contains relies on LicencaNaoAutorizada.equals, so duplicates are judged by license
         // text ignoring case.
         if (!getLicencas().contains(licenca)) {
            getLicencas().add(licenca);
         }
      }
   }

   static
   class LicencaNaoAutorizada {

      private String licenca;
      private String nomeCliente;
      private String CNPJ;
      private LocalDateTime dataHora;
      private LocalDate dataVencimento;

      public LicencaNaoAutorizada(String licenca, String nomeCliente, String CNPJ, LocalDateTime dataHora, LocalDate dataVencimento) {
         this.licenca = licenca;
         this.nomeCliente = nomeCliente;
         this.CNPJ = CNPJ;
         this.dataHora = dataHora;
         this.dataVencimento = dataVencimento;
      }

      public String getLicenca() {
         return licenca;
      }

      public String getNomeCliente() {
         return nomeCliente;
      }

      public String getCNPJ() {
         return CNPJ;
      }

      public LocalDateTime getDataHora() {
         return dataHora;
      }

      public LocalDate getDataVencimento() {
         return dataVencimento;
      }

      @Override
      public boolean equals(Object obj) {
         return ((LicencaNaoAutorizada) obj).getLicenca().equalsIgnoreCase(this.licenca);
      }

      @Override
      public int hashCode() {
         return super.hashCode();
      }
   }
}
