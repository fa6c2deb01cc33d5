package br.telnerio.commons.core.util;

import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import evlarix.unipluspos.CacheTemporario;

/**
 * Classe para servir de chave para o Map.
 * Possui duas chaves, a v1 e a v2.
 * V = Genérico.
 */
public class DoubleKeyMap<V1, V2>
{
//--- <editor-fold defaultstate="collapsed"   desc="Atributos">

    /**
    * Atributo v1 do tipo V1.
    */
   private final V1          v1;

   /**
    * Atributo v2 do tipo V2.
    */
    private final V2          v2;

   /**
    * Atributo hash do tipo int.
    */
   private int          hash;

// </editor-fold>

    /**
     * Construtor com parâmetros.
     * @param v1
     * @param v2
     */
    public DoubleKeyMap(final V1 v1, final V2 v2)
    {
        this.v1 = v1;
        this.v2 = v2;
    }

    /**
     * Retorna o v1.
     * @return V1
     */
    public V1 getV1()
    {
        return this.v1;
    }

    /**
     * Retorna o v2.
     * @return V2
     */
    public V2 getV2()
    {
        return this.v2;
    }

    @Override
    public int hashCode()
    {
        if(this.hash == 0)
        {
	   final int PROFUNDIDADE = 0x1F;
	   final int PRIMO = 0x3F;
	   final int PROFUNDIDADE2 = 0x7F & PROFUNDIDADE;
	   int temp = 0;
	   
	   temp = PROFUNDIDADE2 * this.v2.hashCode();
	   temp += this.v1.hashCode() * (PRIMO & 0x5F);
	   
	   this.hash =  temp;
        }
        return this.hash;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj instanceof DoubleKeyMap)
        {
            final DoubleKeyMap other = (DoubleKeyMap) obj;
            return this.v1.equals(other.v1) && this.v2.equals(other.v2);
        }
        return false;
    }

    @Override
    public String toString()
    {
        return new StringBuilder( RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") ).append(v1).append("->").append(v2).append(CacheTemporario.IiIIiiiiiiIiiI("")).toString();
    }
}
