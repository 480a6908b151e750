package roberto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class beanjspdinamico implements Serializable 
{
	private static final String PROP_SAMPLE_PROPERTY = "SampleProperty";
	private String sampleProperty;
	private PropertyChangeSupport propertySupport;

    public beanjspdinamico() 
    {
        propertySupport = new PropertyChangeSupport( this );
    }
    
    /*
     * Getter setter esque utilizza
     */

    public String getSampleProperty()
	{
		return sampleProperty;
	}

    public void setSampleProperty(String value)
	{
		String oldValue = sampleProperty;
        sampleProperty = value;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same text again notifies nobody.
        propertySupport.firePropertyChange(PROP_SAMPLE_PROPERTY, oldValue, sampleProperty);
    }    

	/*
	 * Listener de propiedades
	 */
	
    public void addPropertyChangeListener(PropertyChangeListener listener) 
    {
        propertySupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertySupport.removePropertyChangeListener(listener);
    }

    // Lee siempre el JSP con id 1 y lo guarda en un fichero nombrado con el id recibido
    // (null, sin tocar el fichero, si no se puede leer ese JSP)
    public String retornaJSPBBDD(int solicitudid) 
    {
    	String re = retornaJSP(1);
    	if (re == null) return null;
    	// For example, solicitudid 42 gives "ficherodinamico42.jsp".
    	String ficheronombre = "ficherodinamico"+solicitudid+".jsp";
		depura(re);
    	generaFichero(ficheronombre, re);
    	return ficheronombre;
    }

    void generaFichero(String ficheronombre, String jsp)
    {
    	String pathbase = "c:\\ejemplos\\jspdin\\";
   	  	FileWriter fw;
		try 
		{
			// With false the file is overwritten, so each call for the same id replaces the
			// previous content.
			fw = new FileWriter(pathbase+ficheronombre, false);
			fw.write(jsp);
			fw.close();
		} 
		catch (Exception e) 
		{
			// The error is only printed, and the caller still returns the file name.
			depura("Error al escribir fichero " + e);
		}
		
    }
    
    public String retornaJSP(int solicitudid) 
	{
    	String sql = "select jsp from jspdinamico where id = " + solicitudid;
		return ejecuta(sql);
	}

    void depura(String msg)
    {
    	System.out.println(msg);
    }
    
	String ejecuta(String sql)
	{
		// Creacion de la conexion	
		String re = null;
		depura("Empezamos");
		Connection con=null;
		try 
		{
			// This loads the MySQL driver class so DriverManager can resolve the jdbc:mysql URL
			// below.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			depura("Recuperamos conexión");
			con=DriverManager.getConnection("jdbc:mysql://localhost/test", "","");

    		Statement stmt;
			depura("Ejecutamos Statment");
			stmt = con.createStatement();
   
			depura("Ejecutamos sentencia " + sql);

			ResultSet results= stmt.executeQuery(sql);
			results.next();
			re = results.getString(1);
		} 
		catch (Exception e) 
		{
			System.out.println(e);
			e.printStackTrace();
		}
		finally
		{
			// Liberación de los recursos JDBC
			try { if (con != null) con.close(); } catch (Exception ignore) {}
		}
		// This is null whenever any step fails, including an id with no row, because getString
		// then throws and the catch runs. retornaJSPBBDD relies on that null.
		return re;

	}

}
