/*
 * Runs the fiscal printer's end-of-day reduction Z. executa checks the printer's movement date and
 * asks for confirmation, and when PafEcfUtil allows it, it starts TarefaEcf off the Swing event
 * thread. The static executaReducaoZ does the work: it may discharge pending pre-sales and close
 * pending restaurant accounts, and may print the previous month's fiscal memory. It then issues
 * the reduction, marks the fiscal day closed and resets the dialed TEF counter. On the no-date,
 * declined and background paths, control ends at the action given to the constructor, which is
 * OutrasFuncoesAcao by default.
 */
package Sistema.Control;

import Requisitos.RN.CancelaPreVenda;
import Requisitos.RN.PafEcfUtil;
import Requisitos.RN.RelatoriosGerenciaisPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.FechamentoContaPdvHelper;
import Sistema.RN.InicioOperacao;
import Sistema.View.ErroDescargaPreVendaView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evlarix.pojo.ContaCliente;

import evdemex.PerfilPafEcf;
import evdemex.pojo.DavPdv;

public class ReducaoZAcao extends AbstractAcao {

   /**
    * This action is shown when the flow ends; the no-argument constructor uses OutrasFuncoesAcao.
    */
   private Acao acao;

   public ReducaoZAcao() {
      this(new OutrasFuncoesAcao());
   }

   public ReducaoZAcao(Acao acao) {
      this.acao = acao;
   }

   public void executa() {
      this.getPC().getLog().escreve(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
      this.getPC().getPainelEntradaSaida().habilitaMensagem("");
      this.getPC().getPainelMenu().iniciaMenu();
      String msgConfimar = InicioOperacao.IIiiIiiIIiIi("");
      LocalDate ultimaRz;
      // When the printer reports no movement date, the reduction is not offered; a message is
      // shown and control returns to acao.
      if ((ultimaRz = this.getPC().getImpressoraFiscal().getDataMovimento()) == null) {
         this.getPC().exibeMensagem(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""));
         this.getPC().executaAcao(this.acao);
      } else {
         // When the last movement date equals today's date, the confirmation text is replaced by a
         // different message; otherwise the default set above is kept.
         if (ultimaRz.compareTo(DataHoraFactory.getData()) == 0) {
            msgConfimar = ImpressaoComprovanteMei.IIiiIiiIIiIi("");
         }

         if (this.getPC().confirma(InicioOperacao.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), msgConfimar, false)) {
            // Declining returns to acao. Confirming without PafEcfUtil authorization shows the
            // printer's error and switches to EcfIndisponivelAcao instead of acao.
            if (PafEcfUtil.isAutorizada()) {
               (new TarefaEcf()).execute();
            } else {
               this.getPC().exibeMensagem(InicioOperacao.IIiiIiiIIiIi(""), this.getPC().getImpressoraFiscal().getMensagemErro());
               this.getPC().executaAcao(new EcfIndisponivelAcao());
            }
         } else {
            this.getPC().executaAcao(this.acao);
         }

      }
   }

   /**
    * Resets the dialed TEF counter on the stored Controle record and persists it with the
    * controller's session.
    */
   private static void executaTarefasFinalDia(PdvControl pc) throws UnicoMensagemUsuarioException {
      Controle controle;
      (controle = ControleRN.getInstance().buscar()).setContadorTefDiscado(0);
      ControleRN.getInstance().alterar(controle, pc.getSessao());
   }

   public static boolean executaReducaoZ(PdvControl pc, boolean ultimaEcfAutorizada) throws UnicoMensagemUsuarioException {
      LocalDate dataMovimento = DataHoraFactory.getData();
      // Pending work is cleared only when the caller says this is the last ECF to reduce and the
      // printer status is 1: pre-sales first, then the open-accounts report, then restaurant
      // accounts.
      if (ultimaEcfAutorizada && pc.getImpressoraFiscal().getStatusImpressoraFiscal() == 1) {
         imprimePrevendasPendentes(pc, dataMovimento);
         RelatoriosGerenciaisPafEcf.relatorioContasEmAberta(pc, true);
         imprimeContasRestaurantePendentes(pc, dataMovimento);
      }

      if (pc.getImpressoraFiscal().getConvenioIcms() == ConvenioIcmsEcf.MATRICIAL_156_94 || PerfilPafEcf.isPerfilT(pc.getSessao())) {
         ImpressoraFiscalControle ifc = pc.getImpressoraFiscalControle();
         dataMovimento = DataHoraFactory.getData();
         int anoCorrente = dataMovimento.getYear();
         int meseCorrente = dataMovimento.getMonthValue();
         // The stored LMF year and month mark the last month that was handled; any mismatch with
         // the current year or month triggers this step.
         if (anoCorrente != ifc.getAnoLmf() || meseCorrente != ifc.getMesLmf()) {
            boolean todasImpressas = false;
            // Derives the previous calendar month: for a date in March, primeiroDia starts as the
            // 1st of March, ultimoDia is the day before it (the last of February), and primeiroDia
            // then becomes the 1st of February.
            LocalDate primeiroDia = dataMovimento.withDayOfMonth(1);
            LocalDate ultimoDia = primeiroDia.minusDays(1L);
            primeiroDia = ultimoDia.withDayOfMonth(1);
            if (pc.getImpressoraFiscal().getConvenioIcms() == ConvenioIcmsEcf.MATRICIAL_156_94) {
               pc.getImpressoraFiscal().imprimeMemoriaFiscalPorData(primeiroDia, ultimoDia, false);
               todasImpressas = true;
            }

            // The current month is recorded only after printing, which happens only under the
            // matrix convention; under profile T alone the mismatch remains and the check repeats
            // on each reduction.
            if (todasImpressas) {
               ifc.setAnoLmf(anoCorrente);
               ifc.setMesLmf(meseCorrente);
               ifc.grava();
            }
         }
      }

      pc.getPainelInfo().setaMensagem(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
      // The fiscal day is marked closed and the end-of-day tasks run whatever reducaoZ reports;
      // its result is only returned to the caller.
      boolean reducaoZRealizada = pc.getImpressoraFiscalUtil().reducaoZ();
      pc.setJornadaFiscalAberta(false);
      executaTarefasFinalDia(pc);
      pc.getPainelInfo().setaMensagem("");
      return reducaoZRealizada;
   }

   public static void imprimePrevendasPendentes(PdvControl pc, LocalDate dataMovimento) {
      List<DavPdv> prevendasPendentes;
      // Each pending pre-sale is discharged in turn; a failure does not stop the loop but appends
      // the DAV number, its formatted date and the error text to sb.
      if (!Util.collectionNullOrEmpty(prevendasPendentes = pc.getClientDav().getPrevendasPendentes(dataMovimento))) {
         StringBuilder sb = new StringBuilder();
         pc.getPainelInfo().setaMensagem(InicioOperacao.IIiiIiiIIiIi(""));
         Iterator iterator = prevendasPendentes.iterator();

         while(iterator.hasNext()) {
            DavPdv davPdv = (DavPdv)iterator.next();

            try {
               (new CancelaPreVenda()).descarregaPreVenda(davPdv);
            } catch (UnicoMensagemUsuarioException e) {
               sb.append(ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(davPdv.getNumeroDav()).append(InicioOperacao.IIiiIiiIIiIi("")).append(Util.formataDataHora(davPdv.getDataDav(), ImpressaoComprovanteMei.IIiiIiiIIiIi(""))).append(InicioOperacao.IIiiIiiIIiIi("")).append(e.getMensagemSemCodigoDeErro()).append(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            }
         }

         // A single window lists all failures together and appears only if at least one discharge
         // failed.
         if (sb.length() > 0) {
            (new ErroDescargaPreVendaView(sb.toString())).setVisible(true);
         }

      }
   }

   public static void imprimeContasRestaurantePendentes(PdvControl pc, LocalDate dataMovimento) throws UnicoMensagemUsuarioException {
      List<ContaCliente> contasCliente;
      if (!Util.collectionNullOrEmpty(contasCliente = pc.getRemotoClient().getContasClienteParaCancelar(dataMovimento))) {
         pc.getPainelInfo().setaMensagem(InicioOperacao.IIiiIiiIIiIi(""));
         FechamentoContaPdvHelper fechamentoContaHelper = new FechamentoContaPdvHelper();
         // Configures the helper for a close during reduction: no cancellation, no move to
         // FinalizaAcao and no CPF check on the minimum value.
         fechamentoContaHelper.setReducaoZ(true);
         fechamentoContaHelper.setCancelamento(false);
         fechamentoContaHelper.setIrParaFinalizaAcao(false);
         fechamentoContaHelper.setValidarIdentificacaoCpfValorMinimo(false);
         Iterator iterator = contasCliente.iterator();

         while(iterator.hasNext()) {
            ContaCliente c = (ContaCliente)iterator.next();
            // An exception from fechar propagates out of the loop, and the remaining accounts are
            // not closed.
            fechamentoContaHelper.fechar(c);
         }

      }
   }

   private class TarefaEcf extends SwingWorker<Object, Void> {

      private TarefaEcf() {
      }

      protected Object doInBackground() throws UnicoMensagemUsuarioException {
         // Runs off the event thread; the remote answer decides whether executaReducaoZ clears
         // pending pre-sales and accounts first.
         boolean ultimaEcfReduzir = getPC().getRemotoClient().ultimaEcfReduzir();
         return ReducaoZAcao.executaReducaoZ(getPC(), ultimaEcfReduzir);
      }

      protected void done() {
         try {
            // get rethrows any failure from doInBackground wrapped in an ExecutionException, which
            // is passed to trataExceptionSwingWork; in every case control then returns to acao.
            this.get();
         } catch (ExecutionException | InterruptedException e) {
            ReducaoZAcao.this.trataExceptionSwingWork(e);
         }

         ReducaoZAcao.this.getPC().executaAcao(ReducaoZAcao.this.acao);
      }
   }
}
