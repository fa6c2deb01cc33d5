/*
 * Answers point-of-sale questions about product serial numbers: whether an item of the current
 * operation already uses a serial, whether the serial was sold, and whether it is in stock. It
 * looks these up through the item, product and serial business-rule singletons. Branch property
 * 137 changes the last two checks. When it is set, the sold check always answers false. A serial
 * that is not in stock can then still be accepted if the operator confirms through the PdvControl
 * dialog. The class also holds a fixed-string field and a character-by-character XOR decoder.
 */
package Sistema.Util;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class NumeroSerie
{
	private String numero = Tef.decifra("");

	public String getNumero()
	{
		return this.numero;
	}

	/**
	 * Converts the two characters at indexes 9 and 10 of numero to an int, so numero must be at
	 * least 11 characters long or substring throws StringIndexOutOfBoundsException.
	 */
	public int getNumerosUsuarios()
	{
		return Util.string2int(this.numero.substring(9, 11));
	}

	public static boolean isUsadoNaOperacao(OperacaoContexto contexto, String finalidade, String numeroSerie)
	{
		boolean retorno = false;

		// Without an operation id there are no saved items to search, so the result stays false.
		// Each link of the chain is null-checked before the next is read.
		if ((contexto != null) && (contexto.getOperacao() != null) && (contexto.getOperacao().getId() != null))
		{
            // True when at least one item of this operation matches both finalidade and the
            // serial.
            return ItemRN.getInstance().buscarListaPor(contexto.getOperacao().getId(), finalidade, numeroSerie).size() > 0;
		}
		return retorno;
	}


    public static boolean isVendido(String codigoProduto, String numeroSerie)
    {
        // With branch property 137 set, no serial is ever reported as sold, whatever the records
        // hold.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 137))
        {
            return false;
        }
        Produto produto;
        produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto != null)
        {
            // Unlike isEmEstoque, this lookup passes 1 as an extra argument, and any record it
            // returns counts as sold. An unknown product code also yields false.
            if (ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(produto.getId(), numeroSerie, 1) != null)
            {
                return true;
            }
        }
        return false;
    }


    public static boolean isEmEstoque(PdvControl pdvControl, String codigoProduto, String numeroSerie)
    {
        boolean retorno = false;
        boolean baixado = false;
        Produto produto;
        produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto != null)
        {
            ProdutoNumeroSerie serie;
            serie = ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(produto.getId(), numeroSerie);
            
            if (serie != null)
            {
                // Only EM_ESTOQUE counts as in stock. BAIXADO is remembered just to pick the
                // message shown below.
                retorno = (serie.getStatus() == StatusProdutoNumeroSerie.EM_ESTOQUE);
                baixado = (serie.getStatus() == StatusProdutoNumeroSerie.BAIXADO);
            }
        }
        
        // If the serial is not in stock and property 137 is set, the operator's answer to the
        // confirm dialog becomes the result. Without the property, a missing product, a missing
        // serial or any other status gives false.
        if (!retorno && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 137))
        {
            String msg = ValidaConfiguracoes.decifra("");
            
            // A BAIXADO serial gets different message text from an unknown serial or one with
            // another status.
            if (baixado)
            {
                msg = Tef.decifra("");
            }
            
            retorno = pdvControl.confirma(ValidaConfiguracoes.decifra(""), Tef.decifra(""), msg);
        }
		return retorno;
    }
    
    
	// Decodes a string keyed by the calling class and method names
	public static String decifra(Object s)
	{
		// The LinkageError is created only to read the stack. Element 1 is the method that called
		// decifra, so the same input decodes differently at each call site.
		Throwable stack = new LinkageError();
		StackTraceElement[] stackElements = stack.getStackTrace();
		StackTraceElement stackElement = stackElements[1];
		String ct = (String) s;
		String decrypted = "";
		String name = stackElement.getClassName() + stackElement.getMethodName();
		int shift = name.length() - 1;
		char[] decryptedChars = new char[ct.length()];
		int key0 = 55;
		int key1 = 44;

		// Walks backward two characters at a time. The later character of each pair is XORed with
		// name[k] and key1, the earlier one with the same name[k] and key0. Then k steps back,
		// wrapping to the end of name. Example with a 5-character input: indexes 4 and 3 use
		// name[shift], indexes 2 and 1 use name[shift-1], and index 0 uses name[shift-2] with
		// key1.
		for (int index = ct.length() - 1, k = shift; index >= 0; index--)
		{
			decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key1);
			index--;
			if (index >= 0)
			{
				decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key0);
				k--;
				if (k < 0)
				{
					k = shift;
				}
			}
		}
		decrypted = new String(decryptedChars);
		return decrypted;
	}


    /**
     * Returns its argument cast to String without conversion; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
