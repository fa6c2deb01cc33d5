/*
 * Builds a report of license inconsistencies found in records read from a separate database.
 * imprimir takes the period and the chosen TipoErro values from the view and passes them to
 * buscarLicencaSuspeitas. That method runs one query over the time window and looks up each row's
 * Info through InfoRN. It sorts the problems it finds into lists keyed by TipoErro, and imprimir
 * then writes each group through UViewer. The database connection is opened on the first call to
 * getConnectionWS, kept in a field, and closed by eventoDepoisDeFecharJanela.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoFilial;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoErro;
import br.telnerio.commons.modulo.telnerio.mtfn.MetaphonePtBr;
import br.telnerio.commons.modulo.telnerio.regranegocio.InfoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressFBWarnings(value = {"DMI_CONSTANT_DB_PASSWORD", "BC_EQUALS_METHOD_SHOULD_WORK_FOR_ALL_OBJECTS", "NP_EQUALS_SHOULD_HANDLE_NULL_ARGUMENT"}, justification = "fonte \u00e9 criptografado")
public class AnaliseLogWebServiceRelatorio extends JanelaRelatorio<AnaliseLogWebServiceRelatorioView> {

   private static final String BASE = "";

   private static final String USUARIO = "";

   private static final String SENHA = "";

   // Cached connection. getConnectionWS creates it on first use, and every later report run of
   // this window reuses it until the window-closing event closes it.
   private Connection connectionWS;

   public AnaliseLogWebServiceRelatorio() {
      super(null, ParametrosLF.decodificarParametro(""));
      setFormPanel(new AnaliseLogWebServiceRelatorioView());
   }

   /*
    * (non-Javadoc)
    * @see br.telnerio.desktop.sistema.JanelaRelatorio#imprimir()
    */
   @Override
   protected void imprimir() throws UnicoMensagemUsuarioException {
      LocalDate dataInicial = getFormPanel().getEditPeriodo().getDataInicial();
      LocalDate dataFinal = getFormPanel().getEditPeriodo().getDataFinal();
      // Only the error types checked in the view are evaluated, so unchecked types never appear in
      // the returned map.
      Map<TipoErro, List<ErroLicenca>> m = buscarLicencaSuspeitas(dataInicial, dataFinal,
               getFormPanel().getPanelTipoErro().getSelecionados());
      // The width array has a single entry, and each line below writes exactly one column, the
      // error description.
      UViewer rel = new UViewer(true, UnicoFocusTracker.decodificarFoco(""), getSaida(),
               getDelimitador(), new int[] {100});
      rel.inicioRelatorio();
      rel.escreveParametro(ParametrosLF.decodificarParametro(""), getDataPeriodo(dataInicial, dataFinal));
      rel.inicioTitulo();
      rel.escreveTitulo(UnicoFocusTracker.decodificarFoco(""), false);
      rel.fimTitulo();
      // The map is a HashMap, so the order of the groups is not fixed by this code. A type with no
      // errors is never put in the map, so it prints no heading.
      for (Map.Entry<TipoErro, List<ErroLicenca>> l : m.entrySet()) {
         rel.escreveTexto(l.getKey().getDescricao());
         for (ErroLicenca e : l.getValue()) {
            rel.inicioLinha();
            rel.escreveColuna(e.getDescricao());
            rel.fimLinha();
         }
      }
      rel.fimRelatorio();
      // When getSaida() is 4 the remittance is not opened in JanelaRelatorio2. Every other output
      // value shows it there.
      if (getSaida() != 4) {
         JanelaRelatorio2.visualizar(rel.getRemessa());
      }
   }

   // Scans every row in the window and checks each Info's licenses against its filiais. Each
   // problem becomes an ErroLicenca, added to the list for its TipoErro when that type is
   // selected.
   private Map<TipoErro, List<ErroLicenca>> buscarLicencaSuspeitas(LocalDate periodoInicio, LocalDate periodofim,
            List<TipoErro> erro) throws UnicoMensagemUsuarioException {
      Map<TipoErro, List<ErroLicenca>> map = new HashMap<>();
      Long tempoSessaoInicial = DataHoraFactory.localDate2Millis(periodoInicio);
      // The end bound is the last second of periodofim, so the final day is included. A one-day
      // period gives a window from midnight to 23:59:59 of that day.
      Long tempoSessaoFinal = DataHoraFactory.localDateTime2Millis(periodofim.atStartOfDay().withHour(23).withMinute(59).withSecond(59));
      // Both bounds are placed into the query text as literal millisecond numbers between the
      // decoded fragments. They are not bound as statement parameters.
      String sql = ParametrosLF.decodificarParametro("")
               + tempoSessaoInicial + UnicoFocusTracker.decodificarFoco("") + tempoSessaoFinal;

      // Try-with-resources closes the statement and the result set but not the connection, which
      // stays cached for later runs.
      try (PreparedStatement pstm = getConnectionWS().prepareStatement(sql); ResultSet rsWS = pstm.executeQuery()) {
         while (rsWS.next()) {
            Info info = null;
            // A row whose key InfoRN does not know, or whose Info has no licenses, is skipped
            // whole. It produces no error of any type, not even FILIAL_SEM_LICENCA.
            if ((info = InfoRN.getInstance().get(rsWS.getString(ParametrosLF.decodificarParametro("")))) == null
                     || Util.listNullOrEmpty(info.getLicencas())) {
               continue;
            }
            InfoLicenca licencaPrincipal = buscarLicencaPrincipal(info.getLicencas());
            if (licencaPrincipal != null) {
               boolean licencaPricinpalValida = false;
               // A filial matches when its CNPJ equals the main license's CNPJ, ignoring case. The
               // loop stops at the first match, so only that filial's razao social is compared.
               for (InfoFilial i : info.getFiliais()) {
                  if (i.getCnpj().equalsIgnoreCase(licencaPrincipal.getCnpj())) {
                     licencaPricinpalValida = true;
                     // A mismatch is reported only when the trimmed names differ ignoring case,
                     // the phonetic comparison also fails, and no license belongs to the
                     // TROCAR_RAZAO_SOCIAL product.
                     if (erro.contains(TipoErro.RAZAOSOCIAL_DIFERENTE) && !i.getRazaoSocial().trim().equalsIgnoreCase(licencaPrincipal.getRazaoSocial().trim())
                              && !compararRazaoSocial(i.getRazaoSocial(), licencaPrincipal.getRazaoSocial()) && !possuiLicencaTrocaRazaoSocial(info.getLicencas())) {
                        String razaoDiferente = UnicoFocusTracker.decodificarFoco("") + licencaPrincipal.getLicenca()
                                 + ParametrosLF.decodificarParametro("") + licencaPrincipal.getRazaoSocial()
                                 + UnicoFocusTracker.decodificarFoco("") + i.getRazaoSocial();
                        ErroLicenca erroLicenca = new ErroLicenca(razaoDiferente, info);
                        // getOrDefault returns a new list that is not yet stored, so the put is
                        // needed. The contains check uses ErroLicenca.equals, so the same
                        // description text from different rows is listed only once. The other
                        // types append without this check.
                        List<ErroLicenca> tl = map.getOrDefault(TipoErro.RAZAOSOCIAL_DIFERENTE, new ArrayList<>());
                        if (!tl.contains(erroLicenca)) {
                           tl.add(erroLicenca);
                           map.put(TipoErro.RAZAOSOCIAL_DIFERENTE, tl);
                        }
                     }
                     break;
                  }
               }
               // Raised when no filial shares the main license's CNPJ. This check does not depend
               // on whether RAZAOSOCIAL_DIFERENTE is selected.
               if (erro.contains(TipoErro.CNPJ_DIFERENTE) && !licencaPricinpalValida) {
                  String cnpjDiferente = ParametrosLF.decodificarParametro("") + licencaPrincipal.getLicenca()
                           + UnicoFocusTracker.decodificarFoco("");
                  ErroLicenca erroLicenca = new ErroLicenca(cnpjDiferente, info);
                  List<ErroLicenca> tl = map.getOrDefault(TipoErro.CNPJ_DIFERENTE, new ArrayList<>());
                  tl.add(erroLicenca);
                  map.put(TipoErro.CNPJ_DIFERENTE, tl);
               }
            } else if (erro.contains(TipoErro.LICENCA_PRINCIPAL_NAO_ENCONTRADA)) {
               String licencaInvalida = ParametrosLF.decodificarParametro("");
               ErroLicenca erroLicenca = new ErroLicenca(licencaInvalida, info);
               List<ErroLicenca> tl = map.getOrDefault(TipoErro.LICENCA_PRINCIPAL_NAO_ENCONTRADA, new ArrayList<>());
               tl.add(erroLicenca);
               map.put(TipoErro.LICENCA_PRINCIPAL_NAO_ENCONTRADA, tl);
            }
            // This check and the one after it run for every row, whatever the outcome for the main
            // license. With licenses for CNPJ A and B and only filial A, the license for B is
            // reported.
            if (erro.contains(TipoErro.LICENCA_SEM_FILIAL)) {
               for (InfoLicenca l : info.getLicencas()) {
                  boolean fileialNaoEncontrada = true;
                  for (InfoFilial f : info.getFiliais()) {
                     if (l.getCnpj().equalsIgnoreCase(f.getCnpj())) {
                        fileialNaoEncontrada = false;
                        break;
                     }
                  }
                  if (fileialNaoEncontrada) {
                     String licencaSemFilial = UnicoFocusTracker.decodificarFoco("") + l.getLicenca()
                              + ParametrosLF.decodificarParametro("");
                     ErroLicenca erroLicenca = new ErroLicenca(licencaSemFilial, info);
                     List<ErroLicenca> tl = map.getOrDefault(TipoErro.LICENCA_SEM_FILIAL, new ArrayList<>());
                     tl.add(erroLicenca);
                     map.put(TipoErro.LICENCA_SEM_FILIAL, tl);
                  }
               }
            }
            // This is the reverse check. With licenses for A and B and filiais A and C, filial C
            // is reported with its razao social and CNPJ.
            if (erro.contains(TipoErro.FILIAL_SEM_LICENCA)) {
               for (InfoFilial f : info.getFiliais()) {
                  boolean licencaNaoEncontrada = true;
                  for (InfoLicenca l : info.getLicencas()) {
                     if (l.getCnpj().equalsIgnoreCase(f.getCnpj())) {
                        licencaNaoEncontrada = false;
                        break;
                     }
                  }
                  if (licencaNaoEncontrada) {
                     String filialSemLinceca = UnicoFocusTracker.decodificarFoco("")
                              + f.getRazaoSocial() + ParametrosLF.decodificarParametro("") + f.getCnpj()
                              + UnicoFocusTracker.decodificarFoco("");
                     ErroLicenca erroLicenca = new ErroLicenca(filialSemLinceca, info);
                     List<ErroLicenca> tl = map.getOrDefault(TipoErro.FILIAL_SEM_LICENCA, new ArrayList<>());
                     tl.add(erroLicenca);
                     map.put(TipoErro.FILIAL_SEM_LICENCA, tl);
                  }
               }
            }
         }
      } catch (SQLException e1) {
         throw new UnicoException(ParametrosLF.decodificarParametro(""), UnicoFocusTracker.decodificarFoco(""), e1);
      }
      // The map is empty when no row yields a selected error, and the report then prints only its
      // parameters and title.
      return map;
   }

   /**
    * Compara foneticamente as razoes sociais, depois de remover alguns caracteres.
    */
   private boolean compararRazaoSocial(String razaoSocialFilial, String razaoSocialImpanlantacao) {
      // Both names get the same steps: trim, remove four decoded substrings, uppercase, then apply
      // the MetaphonePtBr code. The final comparison ignores case.
      razaoSocialFilial = razaoSocialFilial.trim().replace(ParametrosLF.decodificarParametro(""), "")
               .replace(UnicoFocusTracker.decodificarFoco(""), "")
               .replace(ParametrosLF.decodificarParametro(""), "")
               .replace(UnicoFocusTracker.decodificarFoco(""), "").toUpperCase();
      razaoSocialImpanlantacao = razaoSocialImpanlantacao.trim().replace(ParametrosLF.decodificarParametro(""), "")
               .replace(UnicoFocusTracker.decodificarFoco(""), "")
               .replace(ParametrosLF.decodificarParametro(""), "")
               .replace(UnicoFocusTracker.decodificarFoco(""), "").toUpperCase();
      razaoSocialFilial = new MetaphonePtBr(razaoSocialFilial).toString();
      razaoSocialImpanlantacao = new MetaphonePtBr(razaoSocialImpanlantacao).toString();
      return razaoSocialFilial.equalsIgnoreCase(razaoSocialImpanlantacao);
   }

   /**
    * Busca a licenca principal, baseado na lista de produtos de licenca,
    *
    * @param licencas lista de licenca.
    * @return a licenca principal.
    */
   private InfoLicenca buscarLicencaPrincipal(List<InfoLicenca> licencas) {
      // The first license whose product isBase wins, so list order decides when several are base.
      // The result of getProduto is used without a null check.
      for (InfoLicenca l : licencas) {
         ProdutoLicenca key = ProdutoLicencaRN.getInstance().getProduto(l.getLicenca());
         if (key.isBase()) {
            return l;
         }
      }
      return null;
   }

   /**
    * Verifica se alguma das licencas e do produto de troca de razao social.
    */
   private boolean possuiLicencaTrocaRazaoSocial(List<InfoLicenca> licencas) {
      // Returns true as soon as any one license maps to TROCAR_RAZAO_SOCIAL.
      for (InfoLicenca i : licencas) {
         ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(i.getLicenca());
         if (ProdutoLicenca.TROCAR_RAZAO_SOCIAL.equals(produto)) {
            return true;
         }
      }
      return false;
   }

   /**
    * @return a conection para o web service
    */
   private Connection getConnectionWS() {
      try {
         if (connectionWS == null) {
            connectionWS = null;
            String host = BASE;
            String porta = BASE;

            // When BASE is null or empty, the port falls back to the default port of
            // SGBD.POSTGRES.
            if (Util.stringNullOrEmpty(BASE)) {
               porta = String.valueOf(SGBD.POSTGRES.getPortaPadrao());
            }

            String caminho = ParametrosLF.decodificarParametro("") + host + BASE + porta
                     + UnicoFocusTracker.decodificarFoco("") + BASE;
            // Loads the driver class by name before DriverManager is asked for the connection.
            Class.forName(ParametrosLF.decodificarParametro(""));
            LogSistema.escreve(UnicoFocusTracker.decodificarFoco(""), ParametrosLF.decodificarParametro("") + caminho);
            connectionWS = DriverManager.getConnection(caminho, BASE, BASE);
         }

         return connectionWS;
      } catch (ClassNotFoundException | SQLException e) {
         // A failure to load the driver and a failure to connect are both wrapped in the same
         // UnicoException.
         throw new UnicoException(UnicoFocusTracker.decodificarFoco(""), e);
      }
   }

   @Override
   protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
      try {
         // Closing goes through getConnectionWS, so a connection is created first if no report has
         // run yet. A close failure is logged, not propagated.
         getConnectionWS().close();
      } catch (SQLException e) {
         UnicoTratamentoExcecao.logar(e);
      }
   }

   // One reported problem: its display text and the Info it came from. equals compares only the
   // descriptions, ignoring case, and the razao social duplicate check relies on it.
   static class ErroLicenca {
      private String descricao;

      private Info info;

      public ErroLicenca(String descricao, Info info) {
         this.descricao = descricao;
         this.info = info;
      }

      /**
       * @return o descricao.
       */
      public String getDescricao() {
         return descricao;
      }

      /**
       * @return o info.
       */
      public Info getInfo() {
         return info;
      }

      /**
       * @see java.lang.Object#equals(java.lang.Object)
       */
      @Override
      public boolean equals(Object obj) {
         return ((ErroLicenca) obj).getDescricao().equalsIgnoreCase(this.descricao);
      }

      /**
       * @see java.lang.Object#hashCode()
       */
      @Override
      public int hashCode() {
         return super.hashCode();
      }

   }
}
