package Sistema.ImpressorasFiscais;

import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

/**
 * Debug implementation of the fiscal printer: linked, management and non-fiscal
 * receipt operations are logged and their state is kept in variables.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {
   private static String TRACO = ComprovanteTef.IIiiIiiIIiIi("");

   @Override
   public boolean usaCupomVinculado(String conteudo) {

      if (impressoraLigada()) {
         // 3: linked receipt open
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         log(conteudo);
         return true;
      }
      return false;
   }

   @Override
   public boolean abreCupomVinculado(DetalhePagamento detalhePagamento) {

      if (impressoraLigada()) {
         int indicePagamento = detalhePagamento.getIndice().intValue() - 1;
         int idFormaVinculada = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("") + indicePagamento);
         String descricao = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + idFormaVinculada
               + FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 1
               && getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3
               && getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (indicePagamento > getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!descricao.endsWith(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         int numeroCupomNaoFiscal = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroCupomNaoFiscal);
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 3);
         cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi("") + numeroCupomNaoFiscal);
         return true;
      }

      return false;
   }

   @Override
   public boolean fechaCupomVinculado() {

      if (impressoraLigada()) {
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 3) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         int contador = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), contador + 1);
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
         rodape(3);
         return true;
      }

      return false;
   }

   @Override
   public boolean abreRelatorioGerencial(String descricao) {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!existeVariavel(ComprovanteTef.IIiiIiiIIiIi("") + descricao + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi("") + descricao + FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         int numeroRelatorioGerencial = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) + 1;
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), numeroRelatorioGerencial);
         String containerNumeroCupomFiscal = ComprovanteTef.IIiiIiiIIiIi("") + descricao
               + FinanciamentoPretendido.IIiiIiiIIiIi("");
         int numeroCupomFiscal = getVariavelInteger(containerNumeroCupomFiscal) + 1;
         setVariavel(containerNumeroCupomFiscal, numeroCupomFiscal);
         // 4: management report open
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 4);
         cabecalho(FinanciamentoPretendido.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi("") + numeroRelatorioGerencial
               + FinanciamentoPretendido.IIiiIiiIIiIi("") + numeroCupomFiscal);
         String nomeGerencial = getVariavelString(ComprovanteTef.IIiiIiiIIiIi("") + descricao
               + FinanciamentoPretendido.IIiiIiiIIiIi(""));
         log(Util.padc(nomeGerencial, 50));
         return true;
      }

      return false;
   }

   @Override
   public boolean usaRelatorioGerencial(String conteudo) {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 4) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         log(conteudo);
         return true;
      }

      return false;
   }

   @Override
   public boolean fechaRelatorioGerencial() {

      if (impressoraLigada()) {
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 4) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
         rodape(4);
         return true;
      }

      return false;
   }

   @Override
   public boolean cortaPapel() {

      log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
      return true;
   }

   @Override
   public boolean getCupomVinculadoPendente() {

      return false;
   }

   @Override
   public boolean ativaLog(boolean ativa) {

      return true;
   }

   @Override
   public boolean permiteVariosItensNaoFiscais() {

      return true;
   }

   @Override
   public boolean fechaCupomNaoFiscal(OperacaoContexto operacaoContexto) {

      if (impressoraLigada()) {
         // 2: non-fiscal receipt open
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (!getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         BigDecimal totalCupomNaoFiscal = getAcumulador(ComprovanteTef.IIiiIiiIIiIi(""));
         if (totalCupomNaoFiscal.compareTo(BigDecimal.ZERO) > 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         atualizaAcumuladoresUltimoCupom(true);
         log(TRACO);
         String[] mensagem = new MensagemCupomNaoFiscal().getMensagem();
         for(int i = 0; i < mensagem.length; i++) {
            if (mensagem[i] != null) {
               log(mensagem[i]);
            }
         }
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), 0);
         rodape(2);
         return true;
      }

      return false;
   }

   @Override
   public boolean subtotalizaCupomNaoFiscal(OperacaoContexto operacaoContexto) {

      if (impressoraLigada()) {
         BigDecimal totalCupomNaoFiscal = getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) != 2) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (criticaValor(totalCupomNaoFiscal)) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         log(TRACO);
         log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30)
               + Util.formataNumero(totalCupomNaoFiscal, ComprovanteTef.IIiiIiiIIiIi(""), 20));
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalCupomNaoFiscal);
         setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), true);
         return true;
      }

      return false;
   }

   @Override
   public boolean cancelaItem(DetalheItem detalheItem) {
      Item item = detalheItem.getItem();
      if (impressoraLigada()) {
         int indiceItem = item.getItemEcf().intValue() - 1;
         // 1: fiscal receipt open
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         boolean cupomPagamento = getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
         if (cupomPagamento) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         if (!existeVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + indiceItem + ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
         }
         if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi("") + indiceItem + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         // positive: discount on the item, negative: surcharge
         BigDecimal ajuste = getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + indiceItem
               + ComprovanteTef.IIiiIiiIIiIi(""));
         if (ajuste.compareTo(BigDecimal.ZERO) > 0) {
            cancelaDescontoItem(detalheItem);
         }
         else if (ajuste.compareTo(BigDecimal.ZERO) < 0) {
            cancelaAcrescimoItem(detalheItem);
         }
         BigDecimal valor = processaCancelamentoItem(indiceItem, true);
         log(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi("") + (indiceItem + 1), 25)
               + Util.formataNumero(valor.negate(), 19));
         atualizaTotalizadoresCupomFiscal();
         return true;
      }

      return false;
   }

   @Override
   public int getTipoDocumentoAberto() {

      return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
   }

   @Override
   public boolean cancelaCupomNaoFiscalAberto() {

      if (impressoraLigada()) {
         if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 2) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
         }
         zeraAcumuladores(true);
         setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
         log("");
         log(ComprovanteTef.IIiiIiiIIiIi(""));
         log("");
         rodape(6);
         return true;
      }

      return false;
   }
}
