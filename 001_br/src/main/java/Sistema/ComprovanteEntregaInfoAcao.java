/*
 * Shows a delivery receipt in a form panel and prints it through the printer utility. executa sets
 * up the menu with option 3, and trataRequisicaoFuncao sends that same code to imprimir. Control
 * code 27 instead runs a new ComprovanteEntregaAcao. imprimir reads the receipt from the view
 * built in the constructor and builds one text, with imprimirGrupos adding the groups in two
 * aligned columns, then splits it into lines for imprimeRelatorioGerencial.
 */
package Sistema;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.AbstractAcaoFormPanel;
import Sistema.Control.ComprovanteEntregaAcao;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.View.ComprovanteEntregaInfoView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoEntrega;
import br.telnerio.commons.domain.pojo.Operacao;

import java.util.Arrays;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

public class ComprovanteEntregaInfoAcao extends AbstractAcaoFormPanel<ComprovanteEntregaInfoView> {
   /**
    * imprimir later reads the receipt back from this view through getFormPanel, so the panel has
    * to be set here before any print request arrives.
    */
   public ComprovanteEntregaInfoAcao(Operacao operacao, List<GrupoEntrega> grupos) {
      this.setFormPanel(new ComprovanteEntregaInfoView(operacao, grupos));
   }

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Logs the simple class name, then rebuilds the menu; -(-3) evaluates to 3, the same code
      // trataRequisicaoFuncao handles.
      this.getPC().getLog().escreve(CargaBaseLocal.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
      this.getPC().getPainelEntradaSaida().habilitaMensagem("");
      this.getPC().getPainelMenu().iniciaMenu();
      this.getPC().getPainelMenu().habilitaESC(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      this.getPC().getPainelMenu().habilitaOpcao(-(-3), CargaBaseLocal.IIiiIiiIIiIi(""));
   }

   @Override
   public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
      // Only function 3, the option enabled in executa, leads to printing; every other code is
      // ignored.
      switch(funcao) {
         case -(-3):
            this.imprimir();
         default:
      }
   }

   @Override
   public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
      // 0x5f & 0x3b evaluates to 0x1b (27); only that control code leaves this screen by executing
      // a new ComprovanteEntregaAcao.
      switch(controle) {
         case (0x5f & 0x3b):
            this.getPC().executaAcao(new ComprovanteEntregaAcao());
         default:
      }
   }

   private void imprimir() {
      // Centered lines and the separator are sized to the printer's column count; with 48 columns
      // the separator repeats its string 48 times and titles are centered in 48 characters.
      int numeroColunas = this.getPC().getImpressoraFiscal().getNumeroColunas();
      ComprovanteEntrega comprovante = this.getFormPanel().getComprovante();
      String separador = Util.replicate(ProcessamentoOperacao.IIiiIiiIIiIi(""), numeroColunas);
      StringBuilder builder;
      (builder = new StringBuilder()).append(Util.padc(CargaBaseLocal.IIiiIiiIIiIi(""), numeroColunas)).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(separador).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(Util.padc(ProcessamentoOperacao.IIiiIiiIIiIi(""), numeroColunas)).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(Util.padc(ProcessamentoOperacao.IIiiIiiIIiIi(""), numeroColunas)).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(Util.padc(ProcessamentoOperacao.IIiiIiiIIiIi(""), numeroColunas)).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(separador).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      // Receipt fields are appended as they are, between label and ending strings; a null
      // reference comes out as the text "null" through StringBuilder.append.
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getDocumento()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getPdv()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      // The printed timestamp is the current date and time at printing, not a value stored on the
      // receipt.
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), ProcessamentoOperacao.IIiiIiiIIiIi(""))).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(ProcessamentoOperacao.IIiiIiiIIiIi("")).append(comprovante.getCliente()).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(ProcessamentoOperacao.IIiiIiiIIiIi("")).append(comprovante.getFone()).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(ProcessamentoOperacao.IIiiIiiIIiIi("")).append(comprovante.getEndereco()).append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getNumero()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getComplemento()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getBairro()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getEmbalador()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getObservacao()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      builder.append(CargaBaseLocal.IIiiIiiIIiIi("")).append(comprovante.getVolumes()).append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      this.imprimirGrupos(builder, separador, comprovante.getGruposEntregas());
      String impressora = this.getPC().getConfiguracao().getString(CargaBaseLocal.IIiiIiiIIiIi(""));
      // The finished text is split on a delimiter string into the line list the print call takes,
      // and the printer name is read from configuration.
      this.getPC().getImpressoraFiscalUtil().imprimeRelatorioGerencial(impressora, Arrays.asList(builder.toString().split(ProcessamentoOperacao.IIiiIiiIIiIi(""))));
   }

   private void imprimirGrupos(StringBuilder builder, String separador, List<GrupoEntrega> grupos) {
      // Grupos em duas colunas: índices pares à esquerda, ímpares à direita, cada coluna com sua largura máxima
      int larguraPar = 3 & 4;
      int larguraImpar = 3 >> 2;

      int indice;
      GrupoEntrega grupo;
      int tamanho;
      // The first pass finds each column's width. Since 3 ^ 3 is 0 and 5 >> 1 is 2, odd indices
      // update larguraImpar and even ones update larguraPar. For the names Frios, Bebidas and
      // Pães, indices 0 and 2 give larguraPar 5 and index 1 gives larguraImpar 7.
      for(int atual = indice = 3 ^ 3; atual < grupos.size(); atual = indice) {
         grupo = grupos.get(indice);
         tamanho = grupo.getNome().length();
         if (indice % (5 >> 1) == -(-1)) {
            if (tamanho > larguraImpar) {
               larguraImpar = tamanho;
            }
         } else if (tamanho > larguraPar) {
            larguraPar = tamanho;
         }

         indice++;
      }

      builder.append(separador).append(CargaBaseLocal.IIiiIiiIIiIi(""));
      builder.append(ProcessamentoOperacao.IIiiIiiIIiIi(""));
      int posicao = 3 >> 2;

      // The second pass pads each name on the right to its column width, then appends one of two
      // marker strings picked by isSelecionado. Odd entries get an extra leading string before the
      // name. An empty list writes only the separator and header strings.
      while(posicao < grupos.size()) {
         grupo = grupos.get(posicao);
         if (posicao % -(-2) == -(-1)) {
            builder.append(CargaBaseLocal.IIiiIiiIIiIi(""));
            builder.append(Util.padr(grupo.getNome(), larguraImpar));
            builder.append(ProcessamentoOperacao.IIiiIiiIIiIi(""))
               .append(grupo.isSelecionado() ? CargaBaseLocal.IIiiIiiIIiIi("") : ProcessamentoOperacao.IIiiIiiIIiIi(""))
               .append(CargaBaseLocal.IIiiIiiIIiIi(""));
         } else {
            builder.append(Util.padr(grupo.getNome(), larguraPar));
            builder.append(ProcessamentoOperacao.IIiiIiiIIiIi(""))
               .append(grupo.isSelecionado() ? CargaBaseLocal.IIiiIiiIIiIi("") : ProcessamentoOperacao.IIiiIiiIIiIi(""))
               .append(CargaBaseLocal.IIiiIiiIIiIi(""));
         }

         posicao++;
      }
   }
}
