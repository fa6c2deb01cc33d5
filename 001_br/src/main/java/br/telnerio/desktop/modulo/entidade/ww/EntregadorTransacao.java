/*
 * Edit transaction for entities flagged as entregador, persisted through EntidadeRN, with an image
 * panel on its form. getObjeto sets entregador to 1 and shrinks any chosen image to a 100 by 60
 * thumbnail. gravarObjeto then, when the branch stores files on the server, moves that thumbnail
 * into a file under a folder named by the entity code and keeps only its path before saving.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.AtualizadorArquivos;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EntregadorTransacao extends JanelaTransacao<EntregadorView> {
   public EntregadorTransacao(String id, String titulo) {
      super(id, titulo);
      this.setFormPanel(new EntregadorView());
      this.setRegraNegocio(EntidadeRN.getInstance());
   }

   /**
    * Loads with buscarPorIdLazy; the id must be a Long or the cast fails.
    */
   protected AbstractPojo buscarObjeto(Object id) {
      Object idObjeto = id;
      EntregadorTransacao transacao = this;
      return EntidadeRN.getInstance().buscarPorIdLazy((Long)idObjeto);
   }

   protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
      EntregadorTransacao transacao = this;
      Entidade objeto;
      (objeto = (Entidade)super.getObjeto()).setEntregador(1);
      byte[] imagem;
      if ((imagem = transacao.getFormPanel().getPanelImagem().getImageByteArray()) != null) {
         byte[] miniatura;
         // When no thumbnail can be made (null), the object keeps whatever image super.getObjeto
         // gave it.
         if ((miniatura = Util.createThumbnail(imagem, 100, 60)) != null) {
            objeto.setImagem(miniatura);
         }
      } else {
         objeto.setImagem((byte[])null);
         objeto.setCaminhoImagem((String)null);
      }

      return objeto;
   }

   protected void gravarObjeto(int modo, AbstractPojo pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
      AbstractPojo objeto = pojo;
      // Runs before gravar so that, in server storage mode, the entity is saved with the file path
      // and without the image bytes.
      this.verificarImagensServidor((Entidade)pojo);
      EntidadeRN.getInstance().gravar(modo, (Entidade)objeto, true, sessao);
   }

   /**
    * Acts only when the branch's storage type property is SERVIDOR. The folder for the entity's
    * code is deleted every time, so an earlier image file does not survive; a new file is written
    * only when the mode is not 5 >> 1 (that is, 2) and the entity has image bytes. Any IOException
    * becomes a user-message exception.
    */
   @SuppressFBWarnings(
      value = {"RV_RETURN_VALUE_IGNORED_BAD_PRACTICE"},
      justification = "Melhor não corrigir este bug para evitar problemas posteriores"
   )
   private void verificarImagensServidor(Entidade entidade) throws UnicoMensagemUsuarioException {
      EntregadorTransacao transacao = this;
      TipoArmazenamentoArquivo tipoArmazenamento;
      if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamento = (TipoArmazenamentoArquivo)PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 9658 & 23535))) {
         String diretorioBase = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 23039 & 10155);
         String diretorio;
         File arquivo = new File(diretorio = (new StringBuilder()).insert(0, diretorioBase).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).append(entidade.getCodigo()).append(AtualizadorArquivos.IIiiIiiiiIIii("")).toString());
         Util.excluirDiretorio(diretorio);
         if (transacao.getModo() != 5 >> 1 && entidade.getImagem() != null) {
            arquivo.mkdirs();
            // The file name embeds the current date-time as formatted by Util.formataDataHora.
            String caminhoImagem = (new StringBuilder()).insert(0, diretorio).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), AtualizadorArquivos.IIiiIiiiiIIii(""))).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).toString();

            try {
               OutputStream stream = new BufferedOutputStream(new FileOutputStream(caminhoImagem));

               try {
                  stream.write(entidade.getImagem());
                  // Path and bytes are swapped only after write returns; if writing fails the
                  // entity keeps its bytes.
                  entidade.setCaminhoImagem(caminhoImagem);
                  entidade.setImagem((byte[])null);
               } catch (Throwable e) {
                  try {
                     stream.close();
                  } catch (Throwable suprimida) {
                     e.addSuppressed(suprimida);
                  }

                  throw e;
               }

               stream.close();
            } catch (IOException e) {
               throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), e);
            }
         }
      }

   }
}
