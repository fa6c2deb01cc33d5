/*
 * Holds one shared set of key-value settings backed by a file whose path comes from
 * Util.getArquivo. The first getInstance call creates the instance, which loads the file if it
 * exists. Later setters change only memory until gravar writes every entry back to the file. Load
 * and save failures are rethrown as UnicoException.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import evdemex.processa.ProcessaSangriaSuprimento;

public class UnicoBalancaProperties extends Properties {

  /**
   * Created lazily by getInstance; every later call returns the same object.
   */
  private static UnicoBalancaProperties instance;

  private File arquivo = new File(Util.getArquivo(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")));

  private UnicoBalancaProperties() {
    carregar();
  }

  private void carregar() {
    try {
      // A missing file leaves the properties empty instead of failing.
      if (!existeArquivoConfiguracao()) {
        return;
      }

      FileInputStream fileInput = new FileInputStream(arquivo);
      load(fileInput);
      fileInput.close();
    } catch (IOException e) {
      throw new UnicoException(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), e);
    }
  }

  public void gravar() {
    try {
      // Overwrites the whole file with the current entries.
      FileOutputStream fos = new FileOutputStream(arquivo);
      store(fos, ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
      fos.close();
    } catch (IOException e) {
      throw new UnicoException(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), e);
    }
  }

  public boolean existeArquivoConfiguracao() {
    return arquivo.exists();
  }

  public static UnicoBalancaProperties getInstance() {
    if (instance == null) {
      instance = new UnicoBalancaProperties();
    }

    return instance;
  }

  public String getString(String chave) {
    return getProperty(chave);
  }

  public int getInt(String chave) {
    return getInt(chave, null);
  }

  public int getInt(String chave, Integer valorPadrao) {
    String property = getProperty(chave);

    // The default is used only when the key is absent; getInt(chave) passes no default, so a
    // missing key sends null to Util.string2int.
    if (property == null && valorPadrao != null) {
      return valorPadrao;
    }

    return Util.string2int(property);
  }

  public void setString(String chave, String valor) {
    // Null is stored as an empty string because Properties, being a Hashtable, rejects null
    // values.
    if (valor == null) {
      valor = "";
    }

    setProperty(chave, valor);
  }

  public void setInt(String chave, int valor) {
    setProperty(chave, String.valueOf(valor));
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    return super.equals(obj);
  }

}
