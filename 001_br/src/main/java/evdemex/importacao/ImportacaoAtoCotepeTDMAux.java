/*
 * Reads only the first line of the stream in the given encoding and parses it as a header record,
 * then checks its record type, its memory field and its version against the versions that
 * ImportacaoAtoCotepe reports as available. For each failed check, gerarErro decides whether a
 * user-facing exception is thrown or null is returned. The CNPJ comparison with the current branch
 * never rejects the header.
 */
package evdemex.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImportacaoAtoCotepeTDMAux {

  public ImportaAtoCotepe1704_E01 getAtoCotepeCabecalho(InputStream inputStream, String encoding, boolean gerarErro) throws UnicoMensagemUsuarioException {
    ImportaAtoCotepe1704_E01 importAtoCotepe1704_E01 = null;

    // Try-with-resources closes the reader, and with it the caller's stream, so the stream cannot
    // be read again after this call.
    try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, encoding))) {
      String linha;

      // Only the header line is consumed here, and the remaining lines are left unread.
      linha = br.readLine();

      importAtoCotepe1704_E01 = new ExtrairAtoCotepe1704_V010000().extrairCabecalho(linha);
      if (!importAtoCotepe1704_E01.getRegistro().equals(Recursos.IiIIiiiiiiIiiI(""))) {
        if (gerarErro) {
          throw new UnicoMensagemUsuarioException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        } else {
          return null;
        }
      }

      if (!importAtoCotepe1704_E01.getMemoria().equalsIgnoreCase(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""))) {
        if (gerarErro) {
          throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        } else {
          return null;
        }
      }

      // The version must appear exactly in the available-version collection, and the rejected
      // version is put into the error message.
      if (!ImportacaoAtoCotepe.getVersaoDisponivel().contains(importAtoCotepe1704_E01.getVersao())) {
        if (gerarErro) {
          throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + importAtoCotepe1704_E01.getVersao() + Recursos.IiIIiiiiiiIiiI(""));
        } else {
          return null;
        }
      }

      // a CNPJ different from the branch's does not stop the import
      if (!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(importAtoCotepe1704_E01.getCnpjUsuario()).equalsIgnoreCase(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj()))) {
        if (gerarErro) {
        }
      }
    } catch (IOException ex) {
      // Read or close failures become a user-message exception, and the stream's toString is put
      // into the text.
      throw new UnicoMensagemUsuarioException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI("") + inputStream + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
    }
    // This is reached only when the type, memory and version checks pass.
    return importAtoCotepe1704_E01;
  }

}
