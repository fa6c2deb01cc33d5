/*
 * Properties table whose keys() lists keys in ascending natural order. sortedStore uses that order
 * to write one line per entry, holding key, separator and value, after a one-line header that ends
 * with the current date.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SortedProperties extends Properties {

    @Override
    public synchronized Enumeration keys() {
        Enumeration keysEnum = super.keys();
        Vector keyList = new Vector<>();
        while(keysEnum.hasMoreElements()){
          keyList.add(keysEnum.nextElement());
        }
        // Natural ordering, so the keys must be Comparable with each other; String keys sort
        // lexicographically, and a key of another type can raise ClassCastException.
        Collections.sort(keyList);
        return keyList.elements();
    }

    public void sortedStore(OutputStream outStream) {
        try {
            BufferedWriter awriter = new BufferedWriter(new OutputStreamWriter(outStream, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")));
            awriter.write(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")+new Date().toString());
            awriter.newLine();
            // Holds this object's monitor across the whole loop, the same monitor keys() takes, so
            // the keys listed and the values read come from one locked pass.
            synchronized (this) {
                for (Enumeration e = keys(); e.hasMoreElements();) {
                    String key = (String) e.nextElement();
                    // getProperty returns null for a value that is not a String, and concatenation
                    // then writes it as the text null; keys and values are written without the
                    // escaping that Properties.store applies.
                    String val = (String) getProperty(key);
                    awriter.write(key+ArquivoExportacaoXML.IiIIiiiiiiIiiI("")+val);
                    awriter.newLine();
                }
            }
             awriter.flush();
             awriter.close();
             // Closes the caller's stream as well, so the caller cannot write to it after this
             // returns.
             outStream.close();
        } catch (IOException e) {
            throw new UnicoException(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

} // fim class
