/*
 * Drives a fiscal printer through a native library loaded with JNA. Every operation calls one
 * native function, passing plain strings or JNA Memory buffers that the library fills, and sends
 * the integer status through trataRetorno, which sets mensagemErro and logs failures. inicializa
 * must run before anything else: it binds the library handle and, when asked to load
 * configuration, fills mapaAliquotas, mapaFinalizadores and the totalizer and report maps that
 * vendeItem, efetuaPagamento, getDadosReducaoZ and getTotalizadoresCupomFiscal later read. After
 * each successful document step, setValor stores small numeric codes that getTipoDocumentoAberto
 * and getTipoDocumentoFechado read back through getValorInteger.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.ELGINDLL;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.INIFile;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import com.sun.jna.Memory;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class ImpressoraFiscalElginDll extends ImpressoraFiscal {

   private static final String MASCARA_DATA = CancelaOperacaoAberta.IIiiIiiIIiIi("");
   private static final String MASCARA_DATA_HORA = ElginTefResult.IIiiIiiIIiIi("");
   /**
    * Native library handle, assigned only in inicializa; every other method dereferences it, so
    * inicializa has to run first.
    */
   private ELGINDLL ElginDll;
   /**
    * Port given to inicializa; ativaLog writes it into the INI file, which is why inicializa
    * stores it before calling ativaLog.
    */
   private String portaSerial = null;
   /**
    * Sum of all non-fiscal totalizers, computed by imprimeReducaoZ just before the day is closed
    * and reported by getDadosReducaoZ; it stays null until imprimeReducaoZ runs at least once in
    * this instance.
    */
   private BigDecimal valorTotalizadorNaoFiscal;
   /**
    * Truncation setting read in inicializa and returned by arredonda(); it stays false unless
    * configuration was loaded and the printer's reply matched the expected code.
    */
   private boolean arredonda;

   // Retorno 1 indica sucesso; nos demais casos o erro e consultado na impressora
   private boolean trataRetorno(int retorno) {
      // The message is cleared first, so a failure left over from an earlier call cannot make this
      // call look failed; the method returns true exactly when mensagemErro is still null at the
      // end.
      this.mensagemErro = null;
      if (retorno != 1) {
         // On any status other than 1 the printer is asked for its last error: the code is read as
         // an int from offset 0 of a 6-byte buffer and joined to the text of a 200-byte buffer
         // with a fixed separator.
         Memory codigoErro = new Memory(6);
         Memory descricaoErro = new Memory(200);
         this.ElginDll.Elgin_RetornoImpressora(codigoErro, descricaoErro);
         this.mensagemErro = codigoErro.getInt(0) + CancelaOperacaoAberta.IIiiIiiIIiIi("") + descricaoErro.getString(0);
      }

      // The log receives the message before the fixed prefix is added, so the log line holds only
      // code and description while callers see the prefixed text. Example: status 0 queries the
      // printer, logs, prefixes and returns false; status 1 skips all of this and returns true.
      if (this.mensagemErro != null) {
         this.getPdvControl().getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), this.mensagemErro);
         this.mensagemErro = new StringBuilder().insert(0, CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(this.mensagemErro).toString();
      }

      return this.mensagemErro == null;
   }

   @Override
   public boolean inicializa(String porta, boolean carregaConfig, boolean verificaRelatoriosGerenciais, boolean validaConfiguracao, boolean logAtivo) {
      // The port is stored before ativaLog because ativaLog copies portaSerial into the INI file.
      this.portaSerial = porta;
      this.getPdvControl().getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      this.ElginDll = ELGINDLL.INSTANCE;
      // Log settings are written before the port is opened.
      this.ativaLog(logAtivo);
      // Steps run in a fixed order and stop at the first failure: open the port, confirm the
      // printer is on, then, only when carregaConfig is set, read the configuration. Each failure
      // returns false with mensagemErro already filled by trataRetorno.
      if (!this.trataRetorno(this.ElginDll.Elgin_AbrePortaSerial())) {
         return false;
      } else {
         if (!this.trataRetorno(this.ElginDll.Elgin_VerificaImpressoraLigada())) {
            return false;
         } else {
            if (carregaConfig) {
               // arredonda is reset to false first and becomes true only if the truncation query
               // succeeds and the trimmed reply equals a fixed code; a failed query does not stop
               // initialization.
               Memory truncamento = new Memory(10);
               this.arredonda = false;
               if (this.trataRetorno(this.ElginDll.Elgin_VerificaTruncamento(truncamento))) {
                  this.arredonda = truncamento.getString(0).trim().equals(ElginTefResult.IIiiIiiIIiIi(""));
               }

               // ICMS rates are read before ISS rates; both calls add pairs to the same
               // mapaAliquotas.
               if (!this.verificaAliquotas(true)) {
                  return false;
               }

               if (!this.verificaAliquotas(false)) {
                  return false;
               }

               // Twelve fixed pairs are added next to the pairs read from the printer, so lookups
               // by these keys work even though the printer lists only its programmed rates.
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               this.mapaAliquotas.put(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
               // Payment forms and non-fiscal totalizers are always loaded with the configuration;
               // management reports only when verificaRelatoriosGerenciais is set.
               if (!this.verificaFormasPagamento()) {
                  return false;
               }

               if (!this.verificaTotalizadores()) {
                  return false;
               }

               if (verificaRelatoriosGerenciais) {
                  if (!this.verificaRelatorios()) {
                     return false;
                  }
               }

               if (validaConfiguracao) {
                  // The validation receives whether any management report and any non-fiscal
                  // totalizer were found, and its result becomes the return value of inicializa.
                  boolean possuiTotalizadores = false;
                  boolean possuiRelatorios = false;
                  if (!this.getMapaRelatoriosGerenciais().isEmpty()) {
                     possuiRelatorios = true;
                  }

                  if (!this.getMapaTotalizadoresNaoFiscais().isEmpty()) {
                     possuiTotalizadores = true;
                  }

                  return this.validaConfiguracaoImpressoraFiscal(false, possuiRelatorios, possuiTotalizadores);
               }
            }

            // Reached when carregaConfig is false (only port and power are checked) or when
            // configuration loaded but validation was not requested.
            return true;
         }
      }
   }

   /**
    * Reads the rate list and then the matching index list into 100-byte buffers and pairs them by
    * position. Each key is a type prefix (one for ICMS, another for ISS) followed by the rate
    * text, and both key to index and index to key are stored so later code can look up in either
    * direction. Example: rate text R and index text X at position 2 give prefix+R to X and X to
    * prefix+R.
    */
   private boolean verificaAliquotas(boolean isICMS) {
      boolean retornoOk;
      Memory aliquotas = new Memory(100);
      if (isICMS) {
         retornoOk = this.trataRetorno(this.ElginDll.Elgin_VerificaAliquotasICMS(aliquotas));
      } else {
         retornoOk = this.trataRetorno(this.ElginDll.Elgin_VerificaAliquotasIss(aliquotas));
      }

      if (!retornoOk) {
         return false;
      } else {
         // The rate reply is split with a fixed separator; the loop below runs over this list, so
         // each rate needs an index at the same position.
         String[] listaAliquotas = aliquotas.getString(0).split(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         Memory indices = new Memory(100);
         if (!this.verificaIndiceAliquotas(isICMS, indices)) {
            return false;
         } else {
            String[] listaIndices = indices.getString(0).split(ElginTefResult.IIiiIiiIIiIi(""));

            // mapeia aliquota -> indice e indice -> aliquota
            for (int i = 0; i < listaAliquotas.length; ++i) {
               String key = new StringBuilder().append(isICMS ? CancelaOperacaoAberta.IIiiIiiIIiIi("") : ElginTefResult.IIiiIiiIIiIi("")).append(listaAliquotas[i]).toString();
               String value = listaIndices[i];
               this.mapaAliquotas.put(key, value);
               this.mapaAliquotas.put(value, key);
            }

            return true;
         }
      }
   }

   /**
    * Chooses the ICMS or ISS index query and returns its status after trataRetorno.
    */
   private boolean verificaIndiceAliquotas(boolean isICMS, Memory indices) {
      return isICMS ? this.trataRetorno(this.ElginDll.Elgin_VerificaIndiceAliquotasICMS(indices)) : this.trataRetorno(this.ElginDll.Elgin_VerificaIndiceAliquotasIss(indices));
   }

   /**
    * Names payment forms with numbers starting at 1, counting only non-empty entries, so blank
    * slots in the printer list do not use a number. Example: entries A, blank, B become 1 to A and
    * 2 to B. efetuaPagamento and abreCupomVinculado look payments up by this number.
    */
   private boolean verificaFormasPagamento() {
      int iFinalizador = 1;
      Memory formasPagamento = new Memory(1000);
      if (!this.trataRetorno(this.ElginDll.Elgin_VerificaFormasPagamentoMFD(formasPagamento))) {
         return false;
      } else {
         String[] listaFormas = formasPagamento.getString(0).split(CancelaOperacaoAberta.IIiiIiiIIiIi(""));

         for (String s : listaFormas) {
            // Each entry is cut to its first 16 characters before trimming, so any text beyond
            // that is dropped from the name.
            s = Util.stringLeft(s, 16);
            s = s.trim();
            if (!s.isEmpty()) {
               this.getMapaFinalizadores().put(iFinalizador, s);
               ++iFinalizador;
            }
         }

         return true;
      }
   }

   /**
    * Probes the 20 report slots 0 to 19 with a reading command built from a fixed prefix and the
    * slot number, reusing one 200-byte buffer. A slot whose read fails or whose reply lacks the
    * marker is skipped, and the method returns true whatever the slots contain.
    */
   private boolean verificaRelatorios() {
      Memory leitura = new Memory(200);

      for (int i = 0; i <= 19; ++i) {
         if (this.trataRetorno(this.ElginDll.Elgin_ExecutaLeitura(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + i, leitura))) {
            String retornoLeitura = leitura.getString(0);
            if (!Util.stringNullOrEmpty(retornoLeitura)) {
               // The name is the second field after the marker, with a fixed text removed; only
               // non-empty names are stored, keyed by slot number.
               int indice = retornoLeitura.indexOf(ElginTefResult.IIiiIiiIIiIi(""));
               if (indice > -1) {
                  String trecho = retornoLeitura.substring(indice);
                  String nomeRelatorio = trecho.split(CancelaOperacaoAberta.IIiiIiiIIiIi(""))[1];
                  nomeRelatorio = nomeRelatorio.replace(ElginTefResult.IIiiIiiIIiIi(""), "");
                  if (!Util.stringNullOrEmpty(nomeRelatorio)) {
                     this.getMapaRelatoriosGerenciais().put(i, nomeRelatorio);
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Numbers non-fiscal totalizers from 1 in list order, skipping blank entries as
    * verificaFormasPagamento does but without cutting names to 16 characters; the return value is
    * the status of the native query.
    */
   private boolean verificaTotalizadores() {
      boolean retornoOk = true;
      Memory totalizadores = new Memory(300);
      if ((retornoOk = this.trataRetorno(this.ElginDll.Elgin_VerificaTotalizadoresNaoFiscaisMFD(totalizadores))) == true) {
         int i = 1;
         String[] listaTotalizadores = totalizadores.getString(0).split(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         int length = listaTotalizadores.length;

         for (int j = 0; j < length; ++j) {
            String s = listaTotalizadores[j];
            s = s.trim();
            if (!s.isEmpty()) {
               this.getMapaTotalizadoresNaoFiscais().put(i, s.trim());
               ++i;
            }
         }
      }

      return retornoOk;
   }

   @Override
   public void finaliza() {
      // Closes the port opened by inicializa; the status is not checked.
      this.ElginDll.Elgin_FechaPortaSerial();
   }

   @Override
   public boolean imprimeLeituraX() {
      int retorno = this.ElginDll.Elgin_LeituraX();
      if (this.trataRetorno(retorno)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean imprimeReducaoZ() {
      // The total is reset and rebuilt before the day is closed, so it holds the values of the day
      // being reduced. Each totalizer name is read into a 20-byte buffer and parsed with 13
      // integer and 2 decimal digits. Example: totalizers worth 10.00 and 5.50 give 15.50.
      this.valorTotalizadorNaoFiscal = BigDecimal.ZERO;
      Memory valorTotalizador = new Memory(20);

      for (Object totalizador : this.getMapaTotalizadoresNaoFiscais().values()) {
         this.ElginDll.Elgin_ValorTotalizadorNaoFiscal((String) totalizador, valorTotalizador);
         this.valorTotalizadorNaoFiscal = this.valorTotalizadorNaoFiscal.add(Util.string2BigDecimal(valorTotalizador.getString(0), 13, 2));
      }

      // The day is closed only after all totalizers were read; the result comes from trataRetorno
      // on the closing status.
      int retorno = this.ElginDll.Elgin_FechamentoDoDia();
      if (this.trataRetorno(retorno)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean abreCupomFiscal() {
      OperacaoContexto operacaoContexto = this.getPdvControl().getOperacaoContexto();
      // The opening mark is set before the native call and cleared only on success, so a failed
      // opening leaves it set; the cupom totals are reset before any item is sold.
      this.marcaAberturaCupomFiscal(true);
      this.inicializaTotalizadoresCupomFiscal();
      DadosCliente cliente = this.getClienteOuConsumidorIdentificado(operacaoContexto);
      String nome = cliente.getNome();
      String cpf = cliente.getDocumento();
      String endereco = cliente.getEndereco();
      // Document, name and address of the identified customer are passed in that order.
      int retorno = this.ElginDll.Elgin_AbreCupomMFD(cpf, nome, endereco);
      if (this.trataRetorno(retorno)) {
         this.marcaAberturaCupomFiscal(false);
         // On success a value of 1 is stored under a fixed key for the document-type queries.
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 1);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean abreCupomNaoFiscal() {
      // Opens a non-fiscal receipt with no customer data; on success 2 is stored under a fixed
      // key.
      int retorno = this.ElginDll.Elgin_AbreRecebimentoNaoFiscalMFD("", "", "");
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 2);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean registraItemNaoFiscal(String descricao, BigDecimal valor, String numero) {
      // The numero argument goes first and the value is formatted with decimalFormat[2]; the call
      // adds one entry to the receipt that abreCupomNaoFiscal opened.
      int retorno = this.ElginDll.Elgin_EfetuaRecebimentoNaoFiscalMFD(numero, this.decimalFormat[2].format(valor));
      if (this.trataRetorno(retorno)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean vendeItem(DetalheItem detalhe) {
      Item item = detalhe.getItem();
      ProdutoPdv produto = detalhe.getProduto();
      // Without a tax code for the product the item is not sent and the method returns false
      // without calling the printer.
      String codigoAliquota = this.getCodigoTotalizadorImposto(produto);
      if (codigoAliquota != null) {
         // Description is cut to 200 characters and the unit to 2; quantity and unit price use
         // decimalFormat[3], while discount (item discount plus promotion) and surcharge use
         // decimalFormat[2].
         String descricao = Util.stringLeft(detalhe.getDescricao(), 200);
         BigDecimal quantidade = item.getQuantidade();
         BigDecimal valorUnitario = produto.getPreco();
         BigDecimal descontoVenda = item.getDescontoItemMaisPromocao();
         BigDecimal acrescimo = item.getAcrescimoItem();
         String strQuantidade = this.decimalFormat[3].format(quantidade);
         String strValorUnitario = this.decimalFormat[3].format(valorUnitario);
         String strDesconto = this.decimalFormat[2].format(descontoVenda);
         String strAcrescimo = this.decimalFormat[2].format(acrescimo);
         String codigo = produto.getCodigoVendavel(this.getPdvControl());
         int retorno = this.ElginDll.Elgin_VendeItemDepartamento(codigo, descricao, codigoAliquota, strValorUnitario, strQuantidade, strAcrescimo, strDesconto, ElginTefResult.IIiiIiiIIiIi(""), Util.left(produto.getUnidade(), 2));
         if (this.trataRetorno(retorno)) {
            // Cupom totals are refreshed only after the printer accepted the item, so a rejected
            // item leaves them unchanged.
            this.atualizaTotalizadoresCupomFiscal();
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean cancelaCupomFiscalAberto() {
      // On success two fixed keys are set to 0 so later state queries no longer see an open
      // document.
      int retorno = this.ElginDll.Elgin_CancelaCupom();
      boolean cancelado = false;
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
         cancelado = true;
      }

      return cancelado;
   }

   @Override
   public boolean cancelaCupomFiscalFechado() {
      // Uses the same native cancel as an open cupom and, when it succeeds, writes the same two
      // zero values again.
      boolean cancelado = this.cancelaCupomFiscalAberto();
      if (cancelado) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
      }

      return cancelado;
   }

   @Override
   public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoContexto) {
      BigDecimal totalAcrescimosSubtotal = operacaoContexto.getTotalizadores().getTotalAcrescimosSubtotal();
      BigDecimal totalDescontosSubtotal = operacaoContexto.getTotalizadores().getTotalDescontosSubtotal();
      // With no positive surcharge and no positive discount nothing is sent and the step counts as
      // done.
      if (totalAcrescimosSubtotal.compareTo(BigDecimal.ZERO) <= 0 && totalDescontosSubtotal.compareTo(BigDecimal.ZERO) <= 0) {
         return true;
      } else {
         boolean subtotalizado = false;
         String tipoAcrescimoDesconto;
         // Surcharge wins when positive; otherwise the discount type is used. Both amounts are
         // still passed, formatted with decimalFormat[2]. Example: surcharge 2.00 and discount
         // 1.00 choose the surcharge type; surcharge 0 and discount 5.00 choose the discount type.
         if (totalAcrescimosSubtotal.compareTo(BigDecimal.ZERO) > 0) {
            tipoAcrescimoDesconto = CancelaOperacaoAberta.IIiiIiiIIiIi("");
         } else {
            tipoAcrescimoDesconto = ElginTefResult.IIiiIiiIIiIi("");
         }

         int retorno = this.ElginDll.Elgin_IniciaFechamentoCupomMFD(tipoAcrescimoDesconto, CancelaOperacaoAberta.IIiiIiiIIiIi(""), this.decimalFormat[2].format(totalAcrescimosSubtotal), this.decimalFormat[2].format(totalDescontosSubtotal));
         if (this.trataRetorno(retorno)) {
            subtotalizado = true;
         }

         return subtotalizado;
      }
   }

   @Override
   public boolean efetuaPagamento(boolean ehTotal, DetalhePagamento pagamento) {
      boolean pagamentoEfetuado = false;
      // The payment number from the finalizer must match the numbering built by
      // verificaFormasPagamento; an unknown number sets a fixed error message and returns false
      // without calling the printer.
      String formaPagamento = (String) this.getMapaFinalizadores().get(pagamento.getFinalizador().getFinalizadorImpressoraFiscal());
      if (formaPagamento == null) {
         this.mensagemErro = ElginTefResult.IIiiIiiIIiIi("");
         return false;
      } else {
         BigDecimal valorLancado = pagamento.getValorLancado();
         String valor = this.decimalFormat[2].format(valorLancado);
         // Only the launched value is sent, formatted with decimalFormat[2], next to the payment
         // form name taken from the map.
         int retorno = this.ElginDll.Elgin_EfetuaFormaPagamento(formaPagamento, valor);
         if (this.trataRetorno(retorno)) {
            pagamentoEfetuado = true;
         }

         return pagamentoEfetuado;
      }
   }

   @Override
   public boolean fechaCupomFiscal(OperacaoContexto operacaoContexto) {
      // The closing message is the cupom's message lines joined by getMensagemCupom; on success
      // one fixed key gets 0 and another gets 1.
      String mensagem = this.getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal());
      int retorno = this.ElginDll.Elgin_TerminaFechamentoCupom(mensagem);
      boolean fechado = false;
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 1);
         fechado = true;
      }

      return fechado;
   }

   // Junta as linhas da mensagem ate a ultima linha preenchida
   private String getMensagemCupom(String[] mensagem) {
      int qtdeLinhas = 0;

      for (int i = 7; i >= 0; --i) {
         String mensagemLinha = mensagem[i];
         if (mensagemLinha != null && !mensagemLinha.isEmpty()) {
            qtdeLinhas = i + 1;
            break;
         }
      }

      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < qtdeLinhas; ++i) {
         // Every joined line is followed by the same fixed terminator, and trataFonte then strips
         // formatting markers from the whole text.
         sb.append(mensagem[i]).append(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }

      return this.trataFonte(sb.toString());
   }

   @Override
   public String trataFonte(String mensagem) {
      // Three fixed markers are removed one after another; String.replace is literal, so no regex
      // rules apply to them.
      String semPrimeiro = mensagem.replace(ElginTefResult.IIiiIiiIIiIi(""), "");
      String semSegundo = semPrimeiro.replace(CancelaOperacaoAberta.IIiiIiiIIiIi(""), "");
      String semTerceiro = semSegundo.replace(ElginTefResult.IIiiIiiIIiIi(""), "");
      return semTerceiro;
   }

   @Override
   public boolean avancaPapel() {
      // Sends a fixed raw command; the status is ignored and the method always returns true.
      this.ElginDll.Elgin_ExecutaComando(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
      return true;
   }

   @Override
   public String getNumeroSerie() {
      // The serial is read into a 30-byte buffer and cut to 20 characters; null on failure.
      Memory memoriaSerie = new Memory(30);
      int retorno = this.ElginDll.Elgin_NumeroSerie(memoriaSerie);
      if (this.trataRetorno(retorno)) {
         String numeroSerie = memoriaSerie.getString(0);
         if (numeroSerie.length() > 20) {
            numeroSerie = Util.left(numeroSerie, 20);
         }

         return numeroSerie;
      } else {
         return null;
      }
   }

   @Override
   public Integer getNumeroEquipamento() {
      Memory numeroCaixa = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroCaixa(numeroCaixa);
      if (this.trataRetorno(retorno)) {
         // On failure -1 is returned instead of a counter.
         return Util.string2int(numeroCaixa.getString(0));
      } else {
         return -1;
      }
   }

   @Override
   public LocalDate getDataMovimento() {
      LocalDate dataMovimento = null;
      Memory memoriaData = new Memory(10);
      int retorno = this.ElginDll.Elgin_DataMovimento(memoriaData);
      if (this.trataRetorno(retorno)) {
         String data = memoriaData.getString(0);
         // When the printer returns a fixed value for the movement date, today's date from the
         // printer clock (getDataHora) is used; otherwise the text is parsed with a fixed mask.
         // Null on failure.
         if (data.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
            dataMovimento = this.getDataHora().toLocalDate();
         } else {
            dataMovimento = DataHoraFactory.string2LocalDate(data, ElginTefResult.IIiiIiiIIiIi(""));
         }

         return dataMovimento;
      } else {
         return null;
      }
   }

   @Override
   public LocalDateTime getDataHora() {
      LocalDateTime dataHora = null;
      Memory memoriaData = new Memory(10);
      Memory memoriaHora = new Memory(10);
      int retorno = this.ElginDll.Elgin_DataHoraImpressora(memoriaData, memoriaHora);
      if (this.trataRetorno(retorno)) {
         String data = memoriaData.getString(0);
         String hora = memoriaHora.getString(0);
         // Date text comes first and time text second, parsed with a single mask that must match
         // that order.
         String dataHoraTexto = new StringBuilder().insert(0, data).append(hora).toString();
         String formato = CancelaOperacaoAberta.IIiiIiiIIiIi("");
         dataHora = DataHoraFactory.string2LocalDateTime(dataHoraTexto, formato);
         return dataHora;
      } else {
         return null;
      }
   }

   @Override
   public BigDecimal getGrandeTotal() {
      Memory grandeTotal = new Memory(25);
      int retorno = this.ElginDll.Elgin_GrandeTotal(grandeTotal);
      if (this.trataRetorno(retorno)) {
         // Parsed with 18 integer and 2 decimal digits; a failed query gives zero rather than
         // null.
         return Util.string2BigDecimal(grandeTotal.getString(0), 18, 2);
      } else {
         return BigDecimal.ZERO;
      }
   }

   @Override
   public boolean imprimeCheque(BigDecimal valor, LocalDate data, String cidade, String beneficiario, String cpfCnpj, String banco) {
      // Value is formatted with a fixed mask and 2 decimals and the date with a fixed mask; the
      // native call takes city, value, payee, document, date and bank, then two fixed texts.
      String valorFormatado = Util.formataNumero(valor, ElginTefResult.IIiiIiiIIiIi(""), 2);
      String dataFormatada = Util.formataDataHora(data, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      int retorno = this.ElginDll.Elgin_ImprimeChequeMFD(cidade, valorFormatado, beneficiario, cpfCnpj, dataFormatada, banco, ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      return this.trataRetorno(retorno);
   }

   @Override
   public String iniciaLeituraCMC7() {
      // The one-element array is handed to the native reader; its first element is returned on
      // success and null otherwise.
      String[] cmc7 = new String[1];
      cmc7[0] = "";
      int retorno = this.ElginDll.Elgin_LeituraChequeMFD(cmc7);
      return this.trataRetorno(retorno) ? cmc7[0] : null;
   }

   @Override
   public void expulsaCheque() {
   }

   @Override
   public int getCOO(int proximoCoo) {
      Memory numeroCupom = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroCupom(numeroCupom);
      if (this.trataRetorno(retorno)) {
         String coo = numeroCupom.getString(0);
         int numeroCoo = Util.string2int(coo);
         // Only proximoCoo equal to 1 adds one to the current counter; any other value returns the
         // counter as read. Example: printer reports 120, so 1 gives 121 and 2 gives 120. A failed
         // query gives 0.
         if (proximoCoo == 1) {
            numeroCoo++;
         }

         return numeroCoo;
      } else {
         return 0;
      }
   }

   @Override
   public BigDecimal getValorCupom() {
      Memory subTotal = new Memory(20);
      int retorno = this.ElginDll.Elgin_SubTotal(subTotal);
      if (!this.trataRetorno(retorno)) {
         return null;
      } else {
         // Subtotal parsed with 14 integer and 2 decimal digits; null on failure.
         BigDecimal valorCupom = Util.string2BigDecimal(subTotal.getString(0), 14, 2);
         return valorCupom;
      }
   }

   @Override
   public boolean abreCupomVinculado(DetalhePagamento pagamento) {
      // The linked receipt uses the same payment number lookup as efetuaPagamento and the COO as
      // currently reported (getCOO(2) adds nothing); on success 3 is stored under a fixed key.
      String formaPagamento = (String) this.getMapaFinalizadores().get(pagamento.getFinalizador().getFinalizadorImpressoraFiscal());
      BigDecimal valorComprovante = pagamento.getValorLancado();
      String valor = this.decimalFormat[2].format(valorComprovante);
      String coo = Integer.toString(this.getCOO(2));
      int retorno = this.ElginDll.Elgin_AbreComprovanteNaoFiscalVinculadoMFD(formaPagamento, valor, coo, "", "", "");
      if (this.trataRetorno(retorno)) {
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 3);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean usaCupomVinculado(String mensagem) {
      int retorno = this.ElginDll.Elgin_UsaComprovanteNaoFiscalVinculado(mensagem);
      if (this.trataRetorno(retorno)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean fechaCupomVinculado() {
      int retorno = this.ElginDll.Elgin_FechaComprovanteNaoFiscalVinculado();
      if (this.trataRetorno(retorno)) {
         // On success one fixed key gets 0 and another gets 3.
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 3);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean abreRelatorioGerencial(String gerencial) {
      // On success 4 is stored under a fixed key; fechaRelatorioGerencial later writes 0 and 4
      // under two keys.
      int retorno = this.ElginDll.Elgin_AbreRelatorioGerencialMFD(gerencial);
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 4);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean usaRelatorioGerencial(String mensagem) {
      int retorno = this.ElginDll.Elgin_UsaRelatorioGerencialMFD(mensagem);
      if (this.trataRetorno(retorno)) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean fechaRelatorioGerencial() {
      int retorno = this.ElginDll.Elgin_FechaRelatorioGerencial();
      if (this.trataRetorno(retorno)) {
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 4);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean cortaPapel() {
      // Sends a fixed raw command; the status is ignored and the method always returns true.
      this.ElginDll.Elgin_ExecutaComando(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      return true;
   }

   @Override
   public boolean getCupomVinculadoPendente() {
      return false;
   }

   @Override
   public boolean ativaLog(boolean ativar) {
      // Works only when a fixed configuration file exists; otherwise nothing is written, and true
      // is returned in both cases.
      File arquivo = new File(ElginTefResult.IIiiIiiIIiIi(""));
      if (arquivo.exists()) {
         INIFile iniFile = new INIFile(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         // The log flag is rewritten only when the requested state differs from the stored one,
         // judged by comparing the stored text with a fixed value. Example: stored value equals
         // that value and ativar is true, so the flag is left as is.
         if (ativar != iniFile.getStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("")).equals(ElginTefResult.IIiiIiiIIiIi(""))) {
            iniFile.setStringProperty(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), ativar ? CancelaOperacaoAberta.IIiiIiiIIiIi("") : ElginTefResult.IIiiIiiIIiIi(""), null);
         }

         // Model and version come from the PDV configuration and the directory is placed under the
         // application folder; port, the directory (written twice under different keys), model,
         // version and one fixed value are written on every call and saved together.
         String modelo = getPdvControl().getConfiguracao().getString(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         String versao = getPdvControl().getConfiguracao().getString(ElginTefResult.IIiiIiiIIiIi(""));
         File dir = new File(new StringBuilder().insert(0, Util.getAppDir()).append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).toString());
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), this.portaSerial, null);
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), dir.getAbsolutePath(), null);
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), dir.getAbsolutePath(), null);
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), modelo, null);
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), versao, null);
         iniFile.setStringProperty(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), null);
         iniFile.save();
      }

      return true;
   }

   @Override
   public boolean fechaCupomNaoFiscal(OperacaoContexto operacaoContexto) {
      // Same flow as fechaCupomFiscal but with the non-fiscal message lines; on success one fixed
      // key gets 0 and another gets 2.
      String mensagem = this.getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem());
      int retorno = this.ElginDll.Elgin_TerminaFechamentoCupom(mensagem);
      boolean fechado = false;
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 2);
         fechado = true;
      }

      return fechado;
   }

   @Override
   public boolean permiteVariosItensNaoFiscais() {
      return false;
   }

   @Override
   public boolean subtotalizaCupomNaoFiscal(OperacaoContexto operacaoContexto) {
      BigDecimal totalAcrescimosSubtotal = operacaoContexto.getTotalizadores().getTotalAcrescimosSubtotal();
      BigDecimal totalDescontosSubtotal = operacaoContexto.getTotalizadores().getTotalDescontosSubtotal();
      // Same rule as subtotalizaCupomFiscal, applied to the open non-fiscal receipt: with no
      // positive surcharge or discount nothing is sent, otherwise surcharge wins when positive.
      if (totalAcrescimosSubtotal.compareTo(BigDecimal.ZERO) <= 0 && totalDescontosSubtotal.compareTo(BigDecimal.ZERO) <= 0) {
         return true;
      } else {
         boolean subtotalizado = false;
         String tipoAcrescimoDesconto;
         if (totalAcrescimosSubtotal.compareTo(BigDecimal.ZERO) > 0) {
            tipoAcrescimoDesconto = CancelaOperacaoAberta.IIiiIiiIIiIi("");
         } else {
            tipoAcrescimoDesconto = ElginTefResult.IIiiIiiIIiIi("");
         }

         int retorno = this.ElginDll.Elgin_IniciaFechamentoRecebimentoNaoFiscalMFD(tipoAcrescimoDesconto, CancelaOperacaoAberta.IIiiIiiIIiIi(""), this.decimalFormat[2].format(totalAcrescimosSubtotal), this.decimalFormat[2].format(totalDescontosSubtotal));
         if (this.trataRetorno(retorno)) {
            subtotalizado = true;
         }

         return subtotalizado;
      }
   }

   @Override
   public boolean cancelaItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      // The item is identified by its sequence number on the printer (getItemEcf); cupom totals
      // are refreshed only after the cancel succeeds.
      String numeroSequencial = Integer.toString(item.getItemEcf().intValue());
      int retorno = this.ElginDll.Elgin_CancelaItemGenerico(numeroSequencial);
      if (this.trataRetorno(retorno)) {
         this.atualizaTotalizadoresCupomFiscal();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int getTipoDocumentoAberto() {
      int tipo;
      Memory flagsFiscais = new Memory(6);
      int retorno = this.ElginDll.Elgin_FlagsFiscais(flagsFiscais);
      // bit 1 das flags fiscais: cupom fiscal aberto
      if (this.trataRetorno(retorno) && (flagsFiscais.getInt(0) & 1) == 1) {
         tipo = 1;
      } else {
         tipo = this.getValorInteger(ElginTefResult.IIiiIiiIIiIi(""));
      }

      return tipo;
   }

   @Override
   public boolean cancelaCupomNaoFiscalAberto() {
      // Cancels with empty customer fields; on success two fixed keys are set to 0.
      int retorno = this.ElginDll.Elgin_CancelaRecebimentoNaoFiscalMFD("", "", "");
      boolean cancelado = false;
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
         cancelado = true;
      }

      return cancelado;
   }

   @Override
   public boolean abreDia() {
      // The opening amount is zero formatted with a fixed mask and 2 decimals; the next COO
      // (getCOO(1)) is stored before the day is opened, whether or not the opening then succeeds.
      String valor = Util.formataNumero(BigDecimal.ZERO, CancelaOperacaoAberta.IIiiIiiIIiIi(""), 2);
      this.setValor(ElginTefResult.IIiiIiiIIiIi(""), this.getCOO(1));
      int retorno = this.ElginDll.Elgin_AberturaDoDia(valor, "");
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean autenticar(String mensagem) {
      // Issues the native authentication command and returns its status after trataRetorno.
      int retorno = this.ElginDll.Elgin_Autenticacao();
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
      // Two steps: the reversal, then closing the linked receipt; the state keys are reset to 0
      // only when both succeed, so a failed close after a good reversal returns false and leaves
      // them as they were.
      int retorno = this.ElginDll.Elgin_EstornoNaoFiscalVinculadoMFD("", "", "");
      boolean cancelado = false;
      if (this.trataRetorno(retorno)) {
         int retornoFechamento = this.ElginDll.Elgin_FechaComprovanteNaoFiscalVinculado();
         if (this.trataRetorno(retornoFechamento)) {
            this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
            this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
            cancelado = true;
         }
      }

      return cancelado;
   }

   @Override
   public boolean beep(boolean beeplongo) {
      // No printer call is made; the method always reports success.
      return true;
   }

   @Override
   public boolean abreGaveta() {
      // The status of the drawer command is ignored and the method always returns true.
      this.ElginDll.Elgin_AcionaGaveta();
      return true;
   }

   @Override
   public boolean getGavetaAberta() {
      Memory estadoGaveta = new Memory(6);
      int retorno = this.ElginDll.Elgin_VerificaEstadoGaveta(estadoGaveta);
      // The status only feeds trataRetorno for the message and the log; the answer comes from the
      // buffer, where 0 reads as open and any other value as closed.
      this.trataRetorno(retorno);
      int flags = estadoGaveta.getInt(0);
      if (flags == 0) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean resumido) {
      // Both dates are formatted with fixed masks; resumido chooses between two fixed print masks.
      String inicial = Util.formataDataHora(dataInicial, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      String ffinal = Util.formataDataHora(dataFinal, ElginTefResult.IIiiIiiIIiIi(""));
      String mascara = resumido ? CancelaOperacaoAberta.IIiiIiiIIiIi("") : ElginTefResult.IIiiIiiIIiIi("");
      int retorno = this.ElginDll.Elgin_LeituraMemoriaFiscalData(inicial, ffinal, mascara);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean resumido) {
      // Reduction numbers are sent as decimal strings; resumido chooses between two fixed print
      // masks.
      String ordFinal = String.valueOf(reducaoFinal);
      String ordInicial = String.valueOf(reducaoInicial);
      String mascara = resumido ? CancelaOperacaoAberta.IIiiIiiIIiIi("") : ElginTefResult.IIiiIiiIIiIi("");
      int retorno = this.ElginDll.Elgin_LeituraMemoriaFiscalReducao(ordInicial, ordFinal, mascara);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String arquivoDestino) {
      // The download runs first and the formatting into arquivoDestino only if it succeeded; the
      // owner counter is passed to the formatting step.
      String contProprietario = Integer.toString(this.getNumeroProprietario());
      String dtInicialFmt = Util.formataDataHora(dataInicial, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      String dtFinalFmt = Util.formataDataHora(dataFinal, ElginTefResult.IIiiIiiIIiIi(""));
      int retorno = this.ElginDll.Elgin_DownloadMFD(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), dtInicialFmt, dtFinalFmt, "");
      if (this.trataRetorno(retorno)) {
         retorno = this.ElginDll.Elgin_FormatoDadosMFD(CancelaOperacaoAberta.IIiiIiiIIiIi(""), arquivoDestino, ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), dtInicialFmt, dtFinalFmt, contProprietario);
         return this.trataRetorno(retorno);
      } else {
         return false;
      }
   }

   @Override
   public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String arquivoDestino) {
      String contProprietario = Integer.toString(this.getNumeroProprietario());
      String coo1 = String.valueOf(cooInicial);
      String coo2 = String.valueOf(cooFinal);
      // Same two steps as leMFDPorData, selecting the range by COO numbers sent as decimal
      // strings.
      int retorno = this.ElginDll.Elgin_DownloadMFD(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi(""), coo1, coo2, contProprietario);
      if (this.trataRetorno(retorno)) {
         retorno = this.ElginDll.Elgin_FormatoDadosMFD(ElginTefResult.IIiiIiiIIiIi(""), arquivoDestino, CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), coo1, coo2, contProprietario);
         return this.trataRetorno(retorno);
      } else {
         return false;
      }
   }

   @Override
   public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean resumida, String arquivoDestino) {
      String inicial = Util.formataDataHora(dataInicial, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      String ffinal = Util.formataDataHora(dataFinal, ElginTefResult.IIiiIiiIIiIi(""));
      String mascara = resumida ? CancelaOperacaoAberta.IIiiIiiIIiIi("") : ElginTefResult.IIiiIiiIIiIi("");
      // The native call writes its output to a fixed file, which is then renamed to
      // arquivoDestino; true is returned once the native call succeeded.
      int retorno = this.ElginDll.Elgin_LeituraMemoriaFiscalSerialData(inicial, ffinal, mascara);
      if (this.trataRetorno(retorno)) {
         File arquivoGerado = new File(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         File arquivoFinal = new File(arquivoDestino);
         Util.renomearArquivo(arquivoGerado, arquivoFinal);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean leMemoriaFiscalPorReducao(int ordInicial, int ordFinal, boolean resumida, String arquivoDestino) {
      String inicial = String.valueOf(ordInicial);
      String ffinal = String.valueOf(ordFinal);
      String mascara = resumida ? ElginTefResult.IIiiIiiIIiIi("") : CancelaOperacaoAberta.IIiiIiiIIiIi("");
      // Same flow as leMemoriaFiscalPorData, using reduction numbers; the rename moves the fixed
      // output file to arquivoDestino.
      int retorno = this.ElginDll.Elgin_LeituraMemoriaFiscalSerialReducao(inicial, ffinal, mascara);
      if (this.trataRetorno(retorno)) {
         File arquivoGerado = new File(ElginTefResult.IIiiIiiIIiIi(""));
         File arquivoFinal = new File(arquivoDestino);
         Util.renomearArquivo(arquivoGerado, arquivoFinal);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public ReducaoZPdv getDadosReducaoZ() {
      ReducaoZPdv reducaoZPdv = null;
      // Date and time of the last reduction are read before the reduction data, using their own
      // native query.
      LocalDateTime dataHora = this.getDataHoraUltimaReducaoZ();
      Memory dadosReducao = new Memory(1300);
      int retorno = this.ElginDll.Elgin_DadosUltimaReducaoMFD(dadosReducao);
      if (this.trataRetorno(retorno)) {
         this.getPdvControl().getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), new StringBuilder().insert(0, ElginTefResult.IIiiIiiIIiIi("")).append(dadosReducao).toString());
         // The reply is split with a fixed separator; a reply with one field or none gives null.
         // Field positions used below: 1 CRO, 2 CRZ, 3 final COO, 15 grand total, 16 partial
         // totals, 17 to 19 ICMS exempt, non-taxed and substitution, 20 to 22 the same for ISS, 23
         // and 24 discounts, 25 and 26 surcharges, 27 and 28 cancellations, 35 the rate list.
         String[] reducaoZ_dados = dadosReducao.getString(0).split(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         if (reducaoZ_dados.length <= 1) {
            return reducaoZPdv;
         }

         int cro = Util.string2int(reducaoZ_dados[1]);
         int crz = Util.string2int(reducaoZ_dados[2]);
         // The first COO comes from the local database for the current serial, not from the
         // printer reply.
         int cooInicial = this.getCooInicialBaseDados(this.getPdvControl().getEcfNumeroSerie());
         int cooFinal = Util.string2int(reducaoZ_dados[3]);
         BigDecimal grandeTotalFinal = Util.string2BigDecimal(reducaoZ_dados[15], 18, 2);
         String ICMS_TOTALIZADORES = reducaoZ_dados[16];
         BigDecimal ICMS_VALOR_ISENTO = Util.string2BigDecimal(reducaoZ_dados[17], 14, 2);
         BigDecimal ICMS_VALOR_NAO_TRIBUTADO = Util.string2BigDecimal(reducaoZ_dados[18], 14, 2);
         BigDecimal ICMS_VALOR_SUB_TRIBUTARIA = Util.string2BigDecimal(reducaoZ_dados[19], 14, 2);
         BigDecimal ICMS_VALOR_DESCONTO = Util.string2BigDecimal(reducaoZ_dados[23], 14, 2);
         BigDecimal ICMS_VALOR_ACRESCIMO = Util.string2BigDecimal(reducaoZ_dados[25], 14, 2);
         BigDecimal ICMS_VALOR_CANCELADO = Util.string2BigDecimal(reducaoZ_dados[27], 14, 2);
         BigDecimal ISSQN_VALOR_ISENTO = Util.string2BigDecimal(reducaoZ_dados[20], 14, 2);
         BigDecimal ISSQN_VALOR_NAO_TRIBUTADO = Util.string2BigDecimal(reducaoZ_dados[21], 14, 2);
         BigDecimal ISSQN_VALOR_SUB_TRIBUTARIA = Util.string2BigDecimal(reducaoZ_dados[22], 14, 2);
         BigDecimal ISSQN_VALOR_DESCONTO = Util.string2BigDecimal(reducaoZ_dados[24], 14, 2);
         BigDecimal ISSQN_VALOR_ACRESCIMO = Util.string2BigDecimal(reducaoZ_dados[26], 14, 2);
         BigDecimal ISSQN_VALOR_CANCELADO = Util.string2BigDecimal(reducaoZ_dados[28], 14, 2);
         String aliquotas = reducaoZ_dados[35];
         Memory memoryData = new Memory(10);
         // The movement date of the last reduction comes from another native call and is parsed
         // with a fixed mask; the status of that call is not checked.
         this.ElginDll.Elgin_DataMovimentoUltimaReducaoMFD(memoryData);
         String dataString = memoryData.getString(0);
         LocalDate data = DataHoraFactory.string2LocalDate(dataString, ElginTefResult.IIiiIiiIIiIi(""));
         // Gross sales start as exempt, substitution, non-taxed, cancelled and discount amounts
         // for both taxes; surcharges are left out, and each rate total is added in the loop
         // below.
         BigDecimal vendaBruta = ICMS_VALOR_ISENTO.add(ICMS_VALOR_SUB_TRIBUTARIA).add(ICMS_VALOR_NAO_TRIBUTADO).add(ICMS_VALOR_CANCELADO).add(ICMS_VALOR_DESCONTO).add(ISSQN_VALOR_ISENTO).add(ISSQN_VALOR_SUB_TRIBUTARIA).add(ISSQN_VALOR_NAO_TRIBUTADO).add(ISSQN_VALOR_CANCELADO).add(ISSQN_VALOR_DESCONTO);
         int ordIni = 0;
         int ordCancel = 0;
         reducaoZPdv = new ReducaoZPdv();

         // cada aliquota ocupa 4 posicoes e cada totalizador parcial 14 posicoes
         for (int i = 0; i < 16; ++i) {
            // Slot i is looked up as a two-digit index, 00 to 15, in mapaAliquotas; slots without
            // a mapping are skipped. Both offsets move only for mapped slots. Example: with slots
            // 00 and 01 mapped, slot 00 reads rate characters 0 to 4 and total characters 0 to 14,
            // slot 01 reads 4 to 8 and 14 to 28.
            String dadosTipo = aliquotas.substring(ordIni, ordIni + 4);
            String indice = Util.zeroEsquerda(Integer.toString(i), 2);
            String totalizador = this.mapaAliquotas.get(indice);
            if (totalizador != null) {
               // Type 0 is used when the mapped key starts with a given prefix and 1 otherwise;
               // only totals above zero become accumulators, though every mapped total is added to
               // gross sales.
               int tipoICMS = 1;
               if (totalizador.startsWith(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
                  tipoICMS = 0;
               }

               BigDecimal aliquota = Util.string2BigDecimal(dadosTipo.substring(0, 4), 2, 2);
               String valorTotalizador = ICMS_TOTALIZADORES.substring(ordCancel, ordCancel + 14);
               BigDecimal totalTipoImposto = Util.string2BigDecimal(valorTotalizador, 2, 2);
               ordIni += 4;
               vendaBruta = vendaBruta.add(totalTipoImposto);
               ordCancel += 14;
               if (totalTipoImposto.compareTo(BigDecimal.ZERO) > 0) {
                  reducaoZPdv.addListAcumuladores(tipoICMS, aliquota, totalTipoImposto, indice);
               }
            }
         }

         // The initial grand total is the final one minus gross sales. Example: final 10,000.00
         // and gross sales 1,250.00 give 8,750.00.
         BigDecimal grandeTotalInicial = grandeTotalFinal.subtract(vendaBruta);
         reducaoZPdv.setContadorProprietarios(this.getPdvControl().getEcfProprietario());
         reducaoZPdv.setCooInicial(cooInicial);
         reducaoZPdv.setCooFinal(cooFinal);
         reducaoZPdv.setCro(cro);
         reducaoZPdv.setCrz(crz);
         reducaoZPdv.setDataHora(dataHora);
         reducaoZPdv.setDataMovimento(data);
         reducaoZPdv.setGrandeTotalInicial(grandeTotalInicial);
         reducaoZPdv.setGrandeTotalFinal(grandeTotalFinal);
         reducaoZPdv.setVendaBruta(vendaBruta);
         // The non-fiscal value is the sum cached by imprimeReducaoZ in this instance, not
         // something read from the reduction reply.
         reducaoZPdv.setValorOperacoesNaoFiscais(this.valorTotalizadorNaoFiscal);
         reducaoZPdv.setModelo(this.getPdvControl().getEcfModelo());
         reducaoZPdv.setMarca(this.getPdvControl().getEcfMarca());
         reducaoZPdv.setNumeroEquipamento(this.getPdvControl().getEcfNumeroEquipamento());
         reducaoZPdv.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
         reducaoZPdv.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
         reducaoZPdv.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
         reducaoZPdv.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());
         // The six indices for exempt, non-taxed and substitution totals of both taxes are fixed
         // texts, not read from the printer.
         reducaoZPdv.setIndiceICMSIsentos(ElginTefResult.IIiiIiiIIiIi(""));
         reducaoZPdv.setIndiceICMSNaoTributados(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         reducaoZPdv.setIndiceICMSSubstituicaoTributaria(ElginTefResult.IIiiIiiIIiIi(""));
         reducaoZPdv.setIndiceISSIsentos(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         reducaoZPdv.setIndiceISSNaoTributados(ElginTefResult.IIiiIiiIIiIi(""));
         reducaoZPdv.setIndiceISSSubstituicaoTributaria(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         reducaoZPdv.setValorICMSAcrescimo(ICMS_VALOR_ACRESCIMO);
         reducaoZPdv.setValorICMSCancelado(ICMS_VALOR_CANCELADO);
         reducaoZPdv.setValorICMSDesconto(ICMS_VALOR_DESCONTO);
         reducaoZPdv.setValorICMSIsento(ICMS_VALOR_ISENTO);
         reducaoZPdv.setValorICMSNaoTributado(ICMS_VALOR_NAO_TRIBUTADO);
         reducaoZPdv.setValorICMSSubTributaria(ICMS_VALOR_SUB_TRIBUTARIA);
         reducaoZPdv.setValorISSQNAcrescimo(ISSQN_VALOR_ACRESCIMO);
         reducaoZPdv.setValorISSQNCancelado(ISSQN_VALOR_CANCELADO);
         reducaoZPdv.setValorISSQNDesconto(ISSQN_VALOR_DESCONTO);
         reducaoZPdv.setValorISSQNIsento(ISSQN_VALOR_ISENTO);
         reducaoZPdv.setValorISSQNNaoTributado(ISSQN_VALOR_NAO_TRIBUTADO);
         reducaoZPdv.setValorISSQNSubTributaria(ISSQN_VALOR_SUB_TRIBUTARIA);
      }

      return reducaoZPdv;
   }

   @Override
   public String getModelo() {
      String modelo = null;
      Memory memoriaModelo = new Memory(100);
      // The model text is read into a 100-byte buffer; null on failure.
      int retorno = this.ElginDll.Elgin_ModeloImpressora(memoriaModelo);
      if (this.trataRetorno(retorno)) {
         modelo = memoriaModelo.getString(0);
      }

      return modelo;
   }

   @Override
   public boolean descontoItem(Item item) {
      // Discount is the item discount plus promotion, formatted with decimalFormat[2]; the item is
      // addressed by its printer sequence number and two fixed texts fill the remaining arguments.
      // Cupom totals are refreshed on success.
      String numeroSequencial = Integer.toString(item.getItemEcf().intValue());
      String acrescimo = ElginTefResult.IIiiIiiIIiIi("");
      String mensagem = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      String desconto = this.decimalFormat[2].format(item.getDescontoItemMaisPromocao());
      int retorno = this.ElginDll.Elgin_AcrescimoDescontoItemMFD(numeroSequencial, acrescimo, mensagem, desconto);
      if (this.trataRetorno(retorno)) {
         this.atualizaTotalizadoresCupomFiscal();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean cancelaDescontoItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      // Removes the item's discount with a fixed text and the sequence number; cupom totals are
      // refreshed on success.
      String mensagem = ElginTefResult.IIiiIiiIIiIi("");
      String numeroSequencial = Integer.toString(item.getItemEcf().intValue());
      int retorno = this.ElginDll.Elgin_CancelaAcrescimoDescontoItemMFD(mensagem, numeroSequencial);
      if (this.trataRetorno(retorno)) {
         this.atualizaTotalizadoresCupomFiscal();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean imprimeSangriaSuprimento(String identificador, boolean isTipoSangria, String mensagemRodape, String mensagemGerencial, DetalhePagamento detalhePagamento) {
      // The amount comes from the payment detail; sangria sends only the amount, while suprimento
      // also sends an empty footer. On success 2 is stored under a fixed key.
      String valor = this.decimalFormat[2].format(detalhePagamento.getValorLancado());
      String mensagemRodapeFormatada = "";
      boolean resultado = false;
      int retorno = 0;
      if (isTipoSangria) {
         retorno = this.ElginDll.Elgin_Sangria(valor);
         resultado = this.trataRetorno(retorno);
      } else {
         retorno = this.ElginDll.Elgin_Suprimento(valor, mensagemRodapeFormatada);
         resultado = this.trataRetorno(retorno);
      }

      if (resultado) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 2);
      }

      return resultado;
   }

   @Override
   public int getTipoDocumentoFechado() {
      // Returns the value stored by earlier setValor calls without asking the printer.
      return this.getValorInteger(ElginTefResult.IIiiIiiIIiIi(""));
   }

   @Override
   public Boolean permiteDescontoVariosItens() {
      return true;
   }

   @Override
   public boolean cancelaCupomNaoFiscalFechado() {
      // Uses the same native cancel, with empty customer fields, as cancelaCupomNaoFiscalAberto;
      // on success two fixed keys are set to 0.
      int retorno = this.ElginDll.Elgin_CancelaRecebimentoNaoFiscalMFD("", "", "");
      boolean cancelado = false;
      if (this.trataRetorno(retorno)) {
         this.setValor(CancelaOperacaoAberta.IIiiIiiIIiIi(""), 0);
         this.setValor(ElginTefResult.IIiiIiiIIiIi(""), 0);
         cancelado = true;
      }

      return cancelado;
   }

   @Override
   public boolean isHorarioVerao() {
      // False whenever the flag query fails.
      boolean horarioVerao = false;
      Memory flags = new Memory(6);
      int retorno = this.ElginDll.Elgin_FlagsFiscais(flags);
      if (this.trataRetorno(retorno)) {
         // bit 4 das flags fiscais: horario de verao
         horarioVerao = (flags.getInt(0) & 4) == 4;
      }

      return horarioVerao;
   }

   @Override
   public boolean setHorarioVerao(boolean horarioVerao) {
      // Issues the native daylight-saving programming command, which takes no arguments, and
      // returns its status after trataRetorno.
      int retorno = this.ElginDll.Elgin_ProgramaHorarioVerao();
      return this.trataRetorno(retorno);
   }

   @Override
   public String getCNPJPropriatario() {
      Memory cnpj = new Memory(20);
      Memory inscricaoEstadual = new Memory(20);
      // CNPJ and state registration are read together; only the CNPJ is returned, or null on
      // failure.
      int retorno = this.ElginDll.Elgin_CGC_IE(cnpj, inscricaoEstadual);
      return this.trataRetorno(retorno) ? cnpj.getString(0) : null;
   }

   @Override
   public String getNomeProprietario() {
      Memory cliche = new Memory(200);
      int retorno = this.ElginDll.Elgin_ClicheProprietario(cliche);
      return this.trataRetorno(retorno) ? cliche.getString(0) : null;
   }

   @Override
   public Integer getNumeroLoja() {
      Memory numeroLoja = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroLoja(numeroLoja);
      // A failed query gives 1 rather than an error value.
      return this.trataRetorno(retorno) ? Util.string2int(numeroLoja.getString(0)) : 1;
   }

   @Override
   public boolean capturaDadosAntesReducaoZ() {
      return false;
   }

   @Override
   public ConvenioIcmsEcf getConvenioIcms() {
      return ConvenioIcmsEcf.MFD_85_01;
   }

   private String converteTipoMemoriaToString(int tipoMemoria) {
      // Maps 0, 1 and 2 to three fixed codes; any other value falls back to the default code in
      // padrao.
      String padrao = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      switch (tipoMemoria) {
         case 0:
            return ElginTefResult.IIiiIiiIIiIi("");

         case 1:
            return CancelaOperacaoAberta.IIiiIiiIIiIi("");

         case 2:
            return ElginTefResult.IIiiIiiIIiIi("");
      }

      return padrao;
   }

   @Override
   public boolean geraAtoCotepe1704PorData(int tipoMemoria, LocalDate dataInicial, LocalDate dataFinal, String arquivoDestino) {
      String deData = Util.formataDataHora(dataInicial, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      String ateData = Util.formataDataHora(dataFinal, ElginTefResult.IIiiIiiIIiIi(""));
      // The reading type byte depends on whether the branch state equals a fixed code. The
      // memories are first dumped to a binary file under the application folder, and the file is
      // converted only if that dump succeeded.
      int tipoLeitura = Contexto.getInstance().getFilial().getEstado().equals(CancelaOperacaoAberta.IIiiIiiIIiIi("")) ? 68 : 77;
      String arquivoBinario = new StringBuilder().insert(0, Util.getAppDir()).append(ElginTefResult.IIiiIiiIIiIi("")).toString();
      boolean downloadOk = this.downloadMF(arquivoBinario);
      if (!downloadOk) {
         return false;
      } else {
         int retorno = this.ElginDll.Elgin_GeraArquivoATO17Binario(arquivoBinario, arquivoDestino, deData, ateData, (byte) tipoLeitura, String.valueOf(this.getNumeroProprietario()), this.converteTipoMemoriaToString(tipoMemoria));
         return this.trataRetorno(retorno);
      }
   }

   @Override
   public boolean geraAtoCotepe1704PorCOO(int tipoMemoria, int inicial, int ffinal, String arquivoDestino) {
      // Same flow as the date version, with a fixed type byte and the COO range sent as decimal
      // strings.
      String arquivoBinario = new StringBuilder().insert(0, Util.getAppDir()).append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).toString();
      if (!this.downloadMF(arquivoBinario)) {
         return false;
      } else {
         int retorno = this.ElginDll.Elgin_GeraArquivoATO17Binario(arquivoBinario, arquivoDestino, String.valueOf(inicial), String.valueOf(ffinal), (byte) 67, String.valueOf(this.getNumeroProprietario()), this.converteTipoMemoriaToString(tipoMemoria));
         return this.trataRetorno(retorno);
      }
   }

   @Override
   public boolean geraAtoCotepe1704PorCRZ(int crzInicial, int crzFinal, String arquivoDestino) {
      // Delegates to the COO variant with memory type 1, passing the CRZ numbers as its range.
      return this.geraAtoCotepe1704PorCOO(1, crzInicial, crzFinal, arquivoDestino);
   }

   @Override
   public String getFabricante() {
      return ElginTefResult.IIiiIiiIIiIi("");
   }

   @Override
   public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
      DadosUltimaReducaoZ dadosZ = null;
      // Builds a summary from getDadosReducaoZ plus the current CRO; null when no reduction data
      // was read.
      ReducaoZPdv reducaoZPdv = this.getDadosReducaoZ();
      if (reducaoZPdv != null) {
         int croAtual = this.getCRO();
         dadosZ = new DadosUltimaReducaoZ();
         dadosZ.setCro(reducaoZPdv.getCro());
         dadosZ.setCroAtual(croAtual);
         dadosZ.setCrz(reducaoZPdv.getCrz());
         dadosZ.setVendaBruta(reducaoZPdv.getVendaBruta());
      }

      return dadosZ;
   }

   @Override
   public int getCCF() {
      // Counter queries in this group use 10-byte buffers and return 0 when the query fails.
      int CCF = 0;
      Memory contador = new Memory(10);
      int retorno = this.ElginDll.Elgin_ContadorCupomFiscalMFD(contador);
      if (this.trataRetorno(retorno)) {
         CCF = Util.string2int(contador.getString(0));
      }

      return CCF;
   }

   @Override
   public int getGNF() {
      int GNF = 0;
      Memory contador = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroOperacoesNaoFiscais(contador);
      if (this.trataRetorno(retorno)) {
         GNF = Util.string2int(contador.getString(0));
      }

      return GNF;
   }

   @Override
   public int getGRG() {
      int GRG = 0;
      Memory contador = new Memory(10);
      int retorno = this.ElginDll.Elgin_ContadorRelatoriosGerenciaisMFD(contador);
      if (this.trataRetorno(retorno)) {
         GRG = Util.string2int(contador.getString(0));
      }

      return GRG;
   }

   @Override
   public int getCDC() {
      int CDC = 0;
      Memory contador = new Memory(10);
      int retorno = this.ElginDll.Elgin_ContadorComprovantesCreditoMFD(contador);
      if (this.trataRetorno(retorno)) {
         CDC = Util.string2int(contador.getString(0));
      }

      return CDC;
   }

   @Override
   public int getNumeroProprietario() {
      // Defaults to 1 when the query fails; the value feeds the MFD and file generation methods.
      int contador = 1;
      Memory substituicoes = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroSubstituicoesProprietario(substituicoes);
      if (this.trataRetorno(retorno)) {
         contador = Util.string2int(substituicoes.getString(0));
      }

      return contador;
   }

   @Override
   public int getCRO() {
      // Defaults to 1 when the query fails.
      int cro = 1;
      Memory intervencoes = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroIntervencoes(intervencoes);
      if (this.trataRetorno(retorno)) {
         cro = Util.string2int(intervencoes.getString(0));
      }

      return cro;
   }

   @Override
   public LocalDateTime getDataHoraUltimoDocumento() {
      LocalDateTime dataHoraUltimoDocumento = null;
      // The date and time arrive as one text in a 20-byte buffer, parsed with a single mask; null
      // on failure.
      Memory memoriaDataHora = new Memory(20);
      int retorno = this.ElginDll.Elgin_DataHoraUltimoDocumentoMFD(memoriaDataHora);
      if (this.trataRetorno(retorno)) {
         String data = memoriaDataHora.getString(0);
         String formato = CancelaOperacaoAberta.IIiiIiiIIiIi("");
         dataHoraUltimoDocumento = DataHoraFactory.string2LocalDateTime(data, formato);
      }

      return dataHoraUltimoDocumento;
   }

   @Override
   public LocalDateTime getDataHoraUltimaReducaoZ() {
      LocalDateTime dataHoraUltimaReducaoZ = null;
      Memory memoriaData = new Memory(10);
      Memory memoriaHora = new Memory(10);
      int retorno = this.ElginDll.Elgin_DataHoraReducao(memoriaData, memoriaHora);
      if (this.trataRetorno(retorno)) {
         // Date text first, then time text, parsed with a fixed mask; null on failure.
         String data = new StringBuilder().insert(0, memoriaData.getString(0)).append(memoriaHora.getString(0)).toString();
         String formato = ElginTefResult.IIiiIiiIIiIi("");
         dataHoraUltimaReducaoZ = DataHoraFactory.string2LocalDateTime(data, formato);
      }

      return dataHoraUltimaReducaoZ;
   }

   @Override
   public int getStatusImpressoraFiscal() {
      // The power check bypasses trataRetorno, so printer off returns 0 without setting an error
      // message.
      if (this.ElginDll.Elgin_VerificaImpressoraLigada() != 1) {
         return 0;
      } else {
         int iEstado;
         Memory zPendente = new Memory(6);
         // A pending reduction answers 5 before any other check; the status of this query is not
         // checked.
         this.ElginDll.Elgin_VerificaZPendente(zPendente);
         if (zPendente.getInt(0) == 1) {
            return 5;
         } else {
            Memory flagsFiscais = new Memory(6);
            int retorno = this.ElginDll.Elgin_FlagsFiscais(flagsFiscais);
            if (!this.trataRetorno(retorno)) {
               return 0;
            } else {
               // Flag bit 8 set gives 6; a failed flag query gives 0.
               int flags = flagsFiscais.getInt(0) & 8;
               if (flags == 8) {
                  return 6;
               }

               Memory dataMovimento = new Memory(10);
               retorno = this.ElginDll.Elgin_DataMovimento(dataMovimento);
               if (!this.trataRetorno(retorno)) {
                  return 0;
               }

               String movimento = dataMovimento.getString(0);
               // A fixed movement date value, or a movement date earlier than today, gives 4; a
               // movement date of today or later gives 1. Example: movement dated yesterday gives
               // 4, movement dated today gives 1.
               if (movimento.equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""))) {
                  return 4;
               }

               LocalDate data = DataHoraFactory.string2LocalDate(dataMovimento.getString(0), ElginTefResult.IIiiIiiIIiIi(""));
               boolean jaMudouData = data.isBefore(DataHoraFactory.getData());
               if (jaMudouData) {
                  iEstado = 4;
               } else {
                  iEstado = 1;
               }

               return iEstado;
            }
         }
      }
   }

   @Override
   public boolean intervencaoTecnica() {
      boolean intervencao = false;
      Memory modoOperacao = new Memory(10);
      int retorno = this.ElginDll.Elgin_VerificaModoOperacao(modoOperacao);
      if (this.trataRetorno(retorno)) {
         // True only when the trimmed operation mode equals a fixed code; false on failure.
         intervencao = modoOperacao.getString(0).trim().equals(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      }

      return intervencao;
   }

   @Override
   public boolean isUmaDataAtoCotepe1704() {
      return true;
   }

   @Override
   public String getLetraMFAdicional() {
      String letra = "";
      String numeroSerie = this.getNumeroSerie();
      // The letter is the text after position 20, taken only when the serial text has exactly 21
      // characters; otherwise an empty result is returned.
      if (numeroSerie != null && numeroSerie.length() == 21) {
         letra = numeroSerie.substring(20);
      }

      return letra;
   }

   @Override
   public LocalDateTime getDataHoraInstalacaoSB() {
      LocalDateTime dataHoraInstalacao = null;
      Memory memoriaData = new Memory(10);
      Memory memoriaHora = new Memory(10);
      int retorno = this.ElginDll.Elgin_DataHoraSoftwareBasico(memoriaData, memoriaHora);
      if (this.trataRetorno(retorno)) {
         String data = memoriaData.getString(0);
         String hora = memoriaHora.getString(0);
         // Date text first, then time text, parsed with a fixed mask; null on failure.
         String strData = new StringBuilder().insert(0, data).append(hora).toString();
         dataHoraInstalacao = DataHoraFactory.string2LocalDateTime(strData, ElginTefResult.IIiiIiiIIiIi(""));
      }

      return dataHoraInstalacao;
   }

   @Override
   public String getVersaoSB() {
      Memory memoriaVersao = new Memory(10);
      String versao = "";
      // The version is read into a 10-byte buffer; an empty result is returned on failure.
      int retorno = this.ElginDll.Elgin_VersaoFirmware(memoriaVersao);
      if (this.trataRetorno(retorno)) {
         versao = memoriaVersao.getString(0);
      }

      return versao;
   }

   @Override
   public void reset() {
   }

   @Override
   public Boolean arredonda() {
      // Autoboxes the flag set by inicializa; false unless configuration was loaded.
      return this.arredonda;
   }

   @Override
   public boolean isSangriaSuprimentoInterno() {
      return false;
   }

   @Override
   public boolean permiteCancelarDescontoItem() {
      return true;
   }

   @Override
   public boolean permiteCancelarAcrescimoItem() {
      return true;
   }

   @Override
   public boolean acrescimoItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      // Uses the same native function as descontoItem, with the two fixed texts in the other
      // argument positions and the item surcharge formatted with decimalFormat[2]; cupom totals
      // are refreshed on success.
      String mensagem = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      String acrescimo = ElginTefResult.IIiiIiiIIiIi("");
      String numeroSequencial = Integer.toString(item.getItemEcf().intValue());
      String valor = this.decimalFormat[2].format(item.getAcrescimoItem());
      int retorno = this.ElginDll.Elgin_AcrescimoDescontoItemMFD(numeroSequencial, mensagem, acrescimo, valor);
      if (this.trataRetorno(retorno)) {
         this.atualizaTotalizadoresCupomFiscal();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      // Uses the same native cancel as cancelaDescontoItem, addressed by the item's printer
      // sequence number.
      String mensagem = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      String numeroSequencial = Integer.toString(item.getItemEcf().intValue());
      int retorno = this.ElginDll.Elgin_CancelaAcrescimoDescontoItemMFD(mensagem, numeroSequencial);
      if (this.trataRetorno(retorno)) {
         this.atualizaTotalizadoresCupomFiscal();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean defineRelatorioGerencial(int indice, String descricao) {
      // The report slot is sent as a decimal string.
      int retorno = this.ElginDll.Elgin_NomeiaRelatorioGerencialMFD(String.valueOf(indice), descricao);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean defineAliquota(BigDecimal valorAliquota, boolean ICMS_ISS) {
      BigDecimal decimalAliquota = valorAliquota;
      // Values with fewer than 2 decimals are raised to scale 2 with rounding mode 6, which is
      // BigDecimal.ROUND_HALF_EVEN. The formatted text then loses its commas and is zero-padded to
      // 4 characters. Example: if the formatted text is 7,00, removing the comma gives 700 and
      // padding gives 0700.
      if (valorAliquota.scale() < 2) {
         decimalAliquota = decimalAliquota.setScale(2, 6);
      }

      String formatada = Util.formataNumero(decimalAliquota, 0);
      String aliquota = Util.removeChar(formatada, ',');
      String flags = Util.zeroEsquerda(aliquota, 4);
      int ordem = 1;
      // ordem is 0 when ICMS_ISS is true and 1 otherwise.
      if (ICMS_ISS) {
         ordem = 0;
      }

      int retorno = this.ElginDll.Elgin_ProgramaAliquota(flags, ordem);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean defineMeioPagamento(int indice, String descricao, boolean permiteVinculado) {
      // One of two fixed flag texts is chosen by permiteVinculado and sent with the description.
      String flags = permiteVinculado == true ? ElginTefResult.IIiiIiiIIiIi("") : CancelaOperacaoAberta.IIiiIiiIIiIi("");
      int retorno = this.ElginDll.Elgin_ProgramaFormaPagamentoMFD(descricao, flags);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean defineTotalizadorNaoFiscal(int indice, String descricao) {
      // The index is passed to the native call as an int, not as text.
      int retorno = this.ElginDll.Elgin_NomeiaTotalizadorNaoSujeitoIcms(indice, descricao);
      return this.trataRetorno(retorno);
   }

   @Override
   public boolean isProgramacaoHabilitada() {
      return true;
   }

   @Override
   public byte programacaoRequerNumeros() {
      return 7;
   }

   @Override
   public boolean refazGrandeTotal() {
      return true;
   }

   @Override
   public int getNumeroColunas() {
      return 48;
   }

   @Override
   public int getStatusPapel() {
      int statusPapel;
      // Only the first byte of the second state buffer is checked: bit 64 gives 1, else bit 128
      // gives 2, else 0; printer off or a failed query gives 4. Java sign-extends the byte, but
      // masking with 128 still isolates that bit. Example: byte 0xC0 matches 64 first, giving 1.
      Memory estado1 = new Memory(2);
      Memory estado2 = new Memory(2);
      Memory estado3 = new Memory(2);
      Memory estado4 = new Memory(2);
      if (this.trataRetorno(this.ElginDll.Elgin_VerificaImpressoraLigada()) && this.trataRetorno(this.ElginDll.Elgin_VerificaEstadoImpressoraMFD(estado1, estado2, estado3, estado4))) {
         byte b = estado2.getByte(0);
         if ((b & 64) == 64) {
            statusPapel = 1;
         } else if ((b & 128) == 128) {
            statusPapel = 2;
         } else {
            statusPapel = 0;
         }
      } else {
         statusPapel = 4;
      }

      return statusPapel;
   }

   @Override
   public boolean isTemFuncaoAcrescimoItem() {
      return true;
   }

   @Override
   public boolean geraNotaFiscalPaulista(LocalDate dataInicial, LocalDate dataFinal, String destino) {
      String serieECF = this.getNumeroSerie();
      String dataInicialFormatada = Util.formataDataHora(dataInicial, ElginTefResult.IIiiIiiIIiIi(""));
      String dataFinalFormatada = Util.formataDataHora(dataFinal, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
      // Status 0 returns true with nothing moved; status 1 moves the files; any other status goes
      // through trataRetorno.
      int resultConvert = this.ElginDll.RFD_ConvertedaMFDData(dataInicialFormatada, dataFinalFormatada);
      if (resultConvert == 0) {
         return true;
      }

      if (resultConvert == 1) {
         String[] listaArquivosEntrada = new File(ElginTefResult.IIiiIiiIIiIi("")).list();
         // A missing input folder makes list return null, and the method still returns true.
         if (listaArquivosEntrada == null) {
            return true;
         }

         for (int i = 0; i < listaArquivosEntrada.length; ++i) {
            File arquivoNota = new File(new StringBuilder().insert(0, CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(listaArquivosEntrada[i]).toString());
            // A file is moved only if its name contains a fixed marker and its characters 2 to 7
            // appear within the serial number; any file already at the target is deleted first,
            // then the file is moved into destino followed by a fixed separator and the file name.
            if (arquivoNota.getName().contains(ElginTefResult.IIiiIiiIIiIi(""))) {
               if (serieECF.contains(arquivoNota.getName().substring(2, 8))) {
                  String destinoNotaPaulista = new StringBuilder().insert(0, destino).append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(arquivoNota.getName()).toString();
                  File arquivoDestino = new File(destinoNotaPaulista);
                  Util.excluirArquivo(arquivoDestino);
                  Util.renomearArquivo(arquivoNota, arquivoDestino);
               }
            }
         }

         return true;
      }

      return this.trataRetorno(resultConvert);
   }

   @Override
   public boolean isRetornaIndiceTotalizadoresNaoFiscais() {
      return false;
   }

   @Override
   public int getCER(String indice) {
      int valor = 0;
      Memory leitura = new Memory(64);
      // The reading command is a fixed prefix, the index and a fixed suffix; the counter is the
      // reply from character 13 onward, so the reply needs at least 13 characters. A failed read
      // gives 0.
      int resultLeitura = this.ElginDll.Elgin_ExecutaLeitura(ElginTefResult.IIiiIiiIIiIi(""), CancelaOperacaoAberta.IIiiIiiIIiIi("") + indice + ElginTefResult.IIiiIiiIIiIi(""), leitura);
      if (this.trataRetorno(resultLeitura)) {
         String contador = leitura.getString(0);
         valor = Util.string2int(contador.substring(13));
      }

      return valor;
   }

   @Override
   public String getCodigoNacionalEcf() {
      Memory codigoNacional = new Memory(6);
      int retorno = this.ElginDll.Elgin_LeCodigoNacionalIdentificacaoECF(codigoNacional);
      if (this.trataRetorno(retorno)) {
         return codigoNacional.getString(0);
      } else {
         return null;
      }
   }

   @Override
   public boolean isDescontoISSHabilitado() {
      return false;
   }

   @Override
   public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> totalizadoresOperacao) {
      Map<String, BigDecimal> totalizadoresPdv = new HashMap<>();

      // Each operation key starting with one of two prefixes is mapped to its printer index
      // through mapaAliquotas, and the register name is built as fixed prefix, index and fixed
      // suffix. Any failed read makes the whole method return null.
      for (String parcial : totalizadoresOperacao.keySet()) {
         if (parcial.startsWith(CancelaOperacaoAberta.IIiiIiiIIiIi("")) || parcial.startsWith(ElginTefResult.IIiiIiiIIiIi(""))) {
            String aliquota = this.mapaAliquotas.get(parcial);
            boolean adicionado = this.adicionaTotalizador(new StringBuilder().append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(aliquota).append(ElginTefResult.IIiiIiiIIiIi("")).toString(), parcial, totalizadoresOperacao, totalizadoresPdv);
            if (!adicionado) {
               return null;
            }
         }
      }

      // Six fixed non-rate totalizers are read in turn; keys the operation does not contain are
      // skipped as successes.
      boolean itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      if (!itemNaoTributado) {
         return null;
      }

      itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      if (!itemNaoTributado) {
         return null;
      }

      itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      if (!itemNaoTributado) {
         return null;
      }

      itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      if (!itemNaoTributado) {
         return null;
      }

      itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      if (!itemNaoTributado) {
         return null;
      }

      itemNaoTributado = this.adicionaTotalizador(CancelaOperacaoAberta.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), totalizadoresOperacao, totalizadoresPdv);
      return !itemNaoTributado ? null : totalizadoresPdv;
   }

   /**
    * Reads only when the operation contains the key, so a missing key counts as added. The value
    * is the second field of the reply, parsed with 2 decimals and stored under the operation key;
    * a failed read is logged with the key and returns false.
    */
   private boolean adicionaTotalizador(String indiceTotalizador, String chaveTotalizador, Map<String, TotalizadorOperacao> totalizadoresOperacao, Map<String, BigDecimal> totalizadoresPdv) {
      boolean adicionado = true;
      if (totalizadoresOperacao.containsKey(chaveTotalizador)) {
         Memory leitura = new Memory(100);
         int resultadoLeitura = this.ElginDll.Elgin_ExecutaLeitura(CancelaOperacaoAberta.IIiiIiiIIiIi(""), new StringBuilder().insert(0, ElginTefResult.IIiiIiiIIiIi("")).append(indiceTotalizador).append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).toString(), leitura);
         if (this.trataRetorno(resultadoLeitura)) {
            String valor = leitura.getString(0);
            String[] dados = valor.split(ElginTefResult.IIiiIiiIIiIi(""));
            valor = dados[1];
            BigDecimal valorTotalizador = Util.string2BigDecimal(valor, 2);
            totalizadoresPdv.put(chaveTotalizador, valorTotalizador);
         } else {
            adicionado = false;
            this.getPdvControl().getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), new StringBuilder().insert(0, ElginTefResult.IIiiIiiIIiIi("")).append(chaveTotalizador).append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).toString());
         }
      }

      return adicionado;
   }

   @Override
   public BigDecimal getPercentualMemoriaLivre() {
      Memory percentualLivre = new Memory(6);
      int retorno = this.ElginDll.Elgin_PercentualLivreMFD(percentualLivre);
      if (this.trataRetorno(retorno)) {
         String valorLido = percentualLivre.getString(0);
         // Comma, dot, percent sign and spaces are removed before parsing with 4 integer and 2
         // decimal digits. Example: the text 12,50 % becomes 1250 before parsing. Zero on failure.
         valorLido = Util.removeChars(valorLido, new char[]{',', '.', '%', ' '});
         BigDecimal valor = Util.string2BigDecimal(valorLido, 4, 2);
         return valor;
      } else {
         return BigDecimal.ZERO;
      }
   }

   @Override
   public int getReducoesZRestantes() {
      int reducoesZRestantes = 0;
      Memory reducoesRestantes = new Memory(4);
      int retorno = this.ElginDll.Elgin_ReducoesRestantesMFD(reducoesRestantes);
      // The count is read into a 4-byte buffer; 0 on failure.
      if (this.trataRetorno(retorno)) {
         String valor = reducoesRestantes.getString(0);
         reducoesZRestantes = Util.string2int(valor);
      }

      return reducoesZRestantes;
   }

   @Override
   public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String destino) {
      String numECF = this.getNumeroSerie();
      File arquivoBinario = new File(destino);
      // Any existing file at the destination is deleted first; the memories are dumped in binary
      // form with the serial number and a true flag.
      if (arquivoBinario.exists()) {
         Util.excluirArquivo(arquivoBinario);
      }

      int resultado = this.ElginDll.Elgin_LeMemoriasBinario(arquivoBinario.getPath(), numECF, true);
      return this.trataRetorno(resultado);
   }

   @Override
   public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String destino) {
      String dtInicial = "";
      String dtFinal = "";
      String tpInicializacao = ElginTefResult.IIiiIiiIIiIi("");
      // Without both dates the range is empty and one fixed initialization type is used; with both
      // dates they are formatted and another type is used.
      if (dataInicial != null && dataFinal != null) {
         dtInicial = Util.formataDataHora(dataInicial, CancelaOperacaoAberta.IIiiIiiIIiIi(""));
         dtFinal = Util.formataDataHora(dataFinal, ElginTefResult.IIiiIiiIIiIi(""));
         tpInicializacao = CancelaOperacaoAberta.IIiiIiiIIiIi("");
      }

      String contProprietario = Integer.toString(this.getNumeroProprietario());
      File arquivoBinario = new File(ElginTefResult.IIiiIiiIIiIi(""));
      // The native download writes to a fixed file name, which is renamed to destino only on
      // success.
      int resultado = this.ElginDll.Elgin_DownloadMFD(arquivoBinario.getName(), tpInicializacao, dtInicial, dtFinal, contProprietario);
      if (this.trataRetorno(resultado)) {
         Util.renomearArquivo(arquivoBinario, new File(destino));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int getCRZ() {
      int CRZ = 1;
      Memory reducoes = new Memory(10);
      int retorno = this.ElginDll.Elgin_NumeroReducoes(reducoes);
      // Returns the next reduction number, one above the printer count. Example: a count of 41
      // gives 42; a failed query gives 1.
      if (this.trataRetorno(retorno)) {
         CRZ = Util.string2int(reducoes.getString(0));
         ++CRZ;
      }

      return CRZ;
   }

   @Override
   public boolean identificaApenasNomeOuEnderecoConsumidor() {
      return true;
   }

   @Override
   public boolean capturaTotalizadores() {
      return true;
   }

}
