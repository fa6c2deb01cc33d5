/*
 * Defines ChangeSet34645 under version "6.11.16" with two hooks: executa calls adicionarColuna
 * five times, pairing strings from ImpressaoDocumentoResultado and Serial, and executarPatch seeds
 * a label model. The patch asks ModeloEtiquetaRN for layouts of type DANFE_SIMPLIFICADA. Only when
 * that list is empty does it read a bundled resource, turn its UTF-8 text into a ModeloEtiqueta
 * with RestUtil.getObject, and store it through incluir.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import evdemex.servidor.RestUtil;

@DBChangeset(
   value = "6.11.16"
)
public class ChangeSet34645 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
   }

   public void executarPatch() throws UnicoMensagemUsuarioException {
      ChangeSet34645 changeSet = this;
      // Imports the default layout from the bundled resource only when none exists yet
      if (ModeloEtiquetaRN.getInstance().buscarListaLayout(LayoutEtiqueta.DANFE_SIMPLIFICADA).isEmpty()) {
         // The resource name is computed by ImpressaoDocumentoResultado; Class.getResourceAsStream
         // resolves a name without a leading slash against this class's package.
         InputStream in = changeSet.getClass().getResourceAsStream(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
         byte[] bytes = Util.inputStream2ByteArray(in);
         // The bytes are decoded explicitly as UTF-8, so the text does not depend on the platform
         // default charset.
         ModeloEtiqueta modeloEtiqueta = RestUtil.getObject(new String(bytes, StandardCharsets.UTF_8), ModeloEtiqueta.class);
         // When one or more DANFE_SIMPLIFICADA layouts already exist, the whole block is skipped,
         // so a rerun imports nothing further if the model stored here counts as such a layout.
         ModeloEtiquetaRN.getInstance().incluir(modeloEtiqueta, Sessao.createSessao());
      }

   }
}
