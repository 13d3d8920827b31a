package com.DalneZa.RacingExpert;

/**
 * Clase que nos da utilidades de operaciones matematicas en 3D
 * como puede ser la magnitud, crear una normal o un vector.
 * Tambien podemos hallar la normal a un plano o la distancia de un punto 
 * a un plano. Se evalua si una linea intersecta un plano
 * saber si la linea intersecta un poligono o un punto dentro de un poligono
 * 
 */
public class Math3D
{
    

	/**
	 * Hallar la magnitud de un vector.
	 * @param vNormal Vector x,y,z
	 * @return Regresa la magnitud del vector
	 */
	static float Magnitude(CVector3 vNormal)		
	{
		// No zero check: a zero vector gives 0, and Normalize then divides by it.
		return (float)Math.sqrt( (vNormal.x * vNormal.x) + (vNormal.y * vNormal.y) + (vNormal.z * vNormal.z) );
	}

	/**
	 * Generar un vector desde un punto vpoint1 hasta otro vPoint2
	 * @param vPoint1 Vector x,y,z
	 * @param vPoint2 Vector x,y,z
	 * @return Regresa un vector tipo CVector3 desde el punto vpoint1 hasta otro vPoint2
	 */
	static CVector3 Vector(CVector3 vPoint1, CVector3 vPoint2)		
	{
		// The result points from vPoint2 to vPoint1; for example, (3,0,0) and (1,0,0) give
		// (2,0,0).
		CVector3 vVector = new CVector3();				

		// El vector es el punto 1 menos el punto 2
		vVector.x = vPoint1.x - vPoint2.x;
		vVector.y = vPoint1.y - vPoint2.y;		
		vVector.z = vPoint1.z - vPoint2.z;	

		return vVector;									
	}

	/**
	 * Hallar el producto cruz de dos vectores (vVector1 y vVector2)
	 * @param vVector1 Vector x,y,z
	 * @param vVector2 Vector x,y,z
	 * @return Regresa un vector tipo CVector3 perpendicular a los dos vectores
	 */
	static CVector3 Cross(CVector3 vVector1, CVector3 vVector2)	
	{
		CVector3 vCross = new CVector3();								

		// Argument order matters: Cross(b, a) is the negation of Cross(a, b).
		vCross.x = ((vVector1.y * vVector2.z) - (vVector1.z * vVector2.y));
		vCross.y = ((vVector1.z * vVector2.x) - (vVector1.x * vVector2.z));
		vCross.z = ((vVector1.x * vVector2.y) - (vVector1.y * vVector2.x));

		return vCross;										
	}

	/**
	 * Normalizar un vector
	 * @param vNormal Vector x,y,z
	 * @return Regresa un vector normalizado.
	 */
	static CVector3 Normalize(CVector3 vNormal)					
	{
		// A zero-length vector, such as one from a degenerate triangle, gives 0/0, so every
		// component becomes NaN.
		float magnitude = Magnitude(vNormal);				// Tenemos la magnitude del vector.
		// The argument is changed in place, so the caller's vector is modified as well as
		// returned.
		vNormal.x /= magnitude;								// Dividmos el vector x entre la magnitud para que sea igual a "1"
		vNormal.y /= magnitude;								// Dividmos el vector y entre la magnitud para que sea igual a "1"
		vNormal.z /= magnitude;								// Dividmos el vector z entre la magnitud para que sea igual a "1"

		return vNormal;										// Return el vector normalizado (igual a "1").
	}

	/**
	 * Nos genera la normal de un plano con tres puntos
	 * @param vTriangle Vector x,y,z
	 * @return Regresa la normal normalizada de tres puntos en un vector
	 */
	static CVector3  Normal(CVector3 vTriangle[])					
	{
		// Edge order fixes which side the normal faces. For (0,0,0), (1,0,0), (0,1,0) the result
		// is (0,0,-1), and swapping the two edges flips it. Collinear points give a zero cross
		// product and a NaN normal.
		CVector3 vVector1 = Vector(vTriangle[2], vTriangle[0]);		// Generamos un vector entre el tercer punto y el punto inicial
		CVector3 vVector2 = Vector(vTriangle[1], vTriangle[0]);		// Generamos un vector entre el segundo punto y el punto inicial

		CVector3 vNormal;

		vNormal = Cross(vVector1, vVector2);						// Generamos una normal del plano con los vectores vVector1 y vVector2 
		vNormal = Normalize(vNormal);								// Normalizamos el vector.

		return vNormal;												// Return la normal del plano.
	}

	/**
	 * Generamos el valor "D" del plano (triangulo) que pasa por un punto
	 * @param Normal Vector x,y,z
	 * @param Point Vector x,y,z
	 * @return Regresa la distancia del plano (triangulo) al origen
	 */
	static float PlaneDistance(CVector3 Normal, CVector3 Point)	
	{
		float distance = 0;										

		// D is chosen so that N·X + D = 0 for every X on the plane; for example, N=(0,0,1) through
		// (5,5,2) gives D = -2.
		distance = - (Normal.x * Point.x + Normal.y * Point.y + Normal.z * Point.z);	

		return distance;										
	}

	/**
	 * El producto punto de dos vectores
	 * @param vVector1 Vector x,y,z
	 * @param vVector2 Vector x,y,z
	 * @return Regresar el producto punto
	 */
	static float Dot(CVector3 vVector1, CVector3 vVector2)			
	{
		return ( ( vVector1.x * vVector2.x ) + ( vVector1.y * vVector2.y ) + ( vVector1.z * vVector2.z ) );
	}

	/**
	 * El angulo entre dos vectores
	 * @param Vector1 Vector x,y,z
	 * @param Vector2 Vector x,y,z
	 * @return Ragresa un angulo entre dos vectores
	 */
	static double  AngleBetweenVectors(CVector3 Vector1, CVector3 Vector2) 
	{
		float dotProduct = Dot(Vector1, Vector2);		// Obtenemos el producto punto de los vectores
		float vectorsMagnitude = Magnitude(Vector1) * Magnitude(Vector2) ;	// Obtenemos la magnitud de los dos vectores

		// acos returns radians in [0, PI]. The ratio is NaN when either vector has zero length,
		// and a ratio pushed just past 1 or -1 by rounding also makes acos NaN; any NaN is then
		// reported as 0.
		Float angle = (float) Math.acos( dotProduct / vectorsMagnitude );	// Buscamos el angulo dado el coseno

		// Here we make sure that the angle is not a -1.#IND0000000 number, which means indefinate
		// Esto es para evitar el error NAN.
		if(angle.isNaN()) {
			angle = 0.0f;
		}
		return angle;						
	}

	/**
	 * Checa si una linea intercepta el plano (triangulo)
	 * @param vPoly Vector x,y,z
	 * @param vLine Lista de vectores x,y,z
	 * @param vNormal Vector x,y,z
	 * @param originDistance Origenes de distancia
	 * @return Regresa true si los dos puntos de la linea estan en lados distintos del plano
	 */
	static boolean IntersectedPlane(CVector3 vPoly[], CVector3 vLine[], CVector3 vNormal, float originDistance)// Un poligon va representado por la lista de "vPoly" y una linea representada por "vLine", una normal "Normal" y la distancia desde el origen.
	{
		// Each value is the signed distance of an end point from the plane, scaled by the normal's
		// length, so only the signs matter. For example, 2 and -3 give a product of -6, which is a
		// crossing. A product of 0, meaning an end point lies on the plane, counts as no crossing.
		float distance1=0, distance2=0;								// Estas seran las distancias de la linea con el poligono/plano

		// Vemos en que lado del plano estan los dos puntos de la linea.
		distance1 = ((vNormal.x *  vLine[0].x)  +					
				(vNormal.y *  vLine[0].y) +								
				(vNormal.z *  vLine[0].z)) + originDistance;			

		distance2 = ((vNormal.x *  vLine[1].x)  +					
				(vNormal.y *  vLine[1].y) +								
				(vNormal.z *  vLine[1].z)) + originDistance;	

		// Aqui vemos si los dos puntos en cada lados del plano.Si distance1 esta colocado al otro lado del plano distance2.
		if(distance1 * distance2 >= 0)						
			return false;													
		return true;												
	}

	/**
	 * Aqui mandamos la localizacion de un punto que intersecta a un plano vNormal
	 * @param vNormal Vector x,y,z
	 * @param vLine Lista de Vector x,y,z
	 * @param distance Distancia donde se posiciona un punto
	 * @return Regresa el punto de interseccion
	 */
	static CVector3 IntersectionPoint(CVector3 vNormal, CVector3 vLine[], double distance)	
	{
		// Example: with N=(0,0,1), D=-2 and a line from (0,0,0) to (0,0,4), the direction is
		// (0,0,1), the numerator is 2 and the denominator is 1, giving (0,0,2). The result is a
		// new vector, except in the parallel case, where vLine[0] itself is returned.
		CVector3 vPoint = new CVector3(), vLineDir; 
		 double Numerator = 0.0f;
		double Denominator = 0.0f, dist = 0;

		// 1)  Generar un vector desde el punto inicial de la linea al punto final.
		vLineDir = Vector(vLine[1], vLine[0]);
		// A unit direction makes dist a length along the line from vLine[0]. Equal end points give
		// a zero vector and NaN here. Normalize changes only this new vector, not vLine.
		vLineDir = Normalize(vLineDir);								// Normalizamos el vector.

		// 2) Primero hallamos el numerador de la ecuacion (ax + by + cz + d = 0).
		Numerator = - (vNormal.x * vLine[0].x + vNormal.y * vLine[0].y + vNormal.z * vLine[0].z + distance);

		// 3) Ahora tenemos como denominador el punto producto del plano/poligono  
		Denominator = Dot(vNormal, vLineDir);

		// A zero dot product means the line runs parallel to the plane.
		if( Denominator == 0)								// Checamos que el valor del denominador no sea igual a "0"
		{
			return vLine[0];										// Return el primer punto de la linea, si el denominador es igual a "0"
		}

		// 4) Dividimos el numerador
		dist = Numerator / Denominator;								// Esto nos dara una distancia entre la localizacion al punto de intersecion y la camara.

		// 5) Ahora necesitamos el punto real de interception.
		// Este va trabajar de la siguiente forma: "travel" es la distancia en un vector unitario. 
		// La suma va hacer que se vaya el punto original del poligono/plano al punto de intercepcion. 
		// Esto nos sirve para solo tener un punto, pero recordad que linea tiene un infinito san numeros de puntos. 
		// Si asignmos una distancia (como son todos los vectores lineas se pueden aumentar o disminuir de tama«o) el punto estara echo.
		vPoint.x = (float) (vLine[0].x + (vLineDir.x * dist));
		vPoint.y = (float) (vLine[0].y + (vLineDir.y * dist));
		vPoint.z = (float) (vLine[0].z + (vLineDir.z * dist));

		return vPoint;												// Return el punto de interception.
	}
	
	/**
	 * Checar si un punto esta dentro del plano
	 * @param vIntersection Vector x,y,z
	 * @param Poly Lista de vectores  x,y,z
	 * @param verticeCount Numero de vertices
	 * @return Regresa si se localiza dentro del plano/triangulo
	 */
	static boolean  InsidePolygon(CVector3 vIntersection, CVector3 Poly[], long verticeCount)	// Checar si un punto se localiza dentro de los puntos del poligono.
	{
		// 0.9999 lets float rounding fall slightly short of a full turn: the threshold is about
		// 6.2826 instead of 6.2832 radians.
		final double MATCH_FACTOR = 0.9999;						// Usamos para evitar el error de presicion
		double Angle = 0.0;											// Inicializamos el angulo a "0"
		int i;
		// The angles each edge subtends at the point add up to 2*PI only when the point is inside;
		// outside, they add up to less. The point is assumed to lie in the polygon's plane.
		for (i = 0; i < verticeCount; i++)			// Buscamos el angulo
		{
			CVector3 vA = Vector(Poly[i], vIntersection);		// Creamos un vector desde el punto de intercepcion al punto actual.
			// The modulo joins the last vertex back to the first; verticeCount must not exceed the
			// length of Poly.
			CVector3 vB = Vector(Poly[(int) ((i + 1) % verticeCount)], vIntersection);	// Creamos un vector desde el punto de intercepcion al punto siguiente.

			Angle += AngleBetweenVectors(vA, vB);	// Buscamos el angulo entre los dos vectores y agregmos este al angulo total.
		}
		if(Angle >= (MATCH_FACTOR * (2.0 * Math.PI)) )				// Si la suma de los angulos es lo mismo que en un circulo matematico "2 * PI" en grados es 360
		{
			return true;												// El punto esta dentro del poligono/plano.
		}
		return false;												// Si no dentro del plano/poligono.
	}

	/**
	 * Aqui es donde intersectamos un poligono con una linea.
	 * @param vPoly Lista de vectores x,y,z
	 * @param vLine Lista de vectores x,y,z
	 * @return Regresa un cambio de z si intersecta
	 */
	public static float  IntersectedPolygon(CVector3 vPoly[], CVector3 vLine[])	// El poligono va en el Vector3 (Array[]) "vPoly[]" y la linea con la lista de dos Vector3 puntos "vLine[]".
	{

		// 0 is returned both for a miss and for a hit whose z is exactly 0, so callers cannot tell
		// them apart.
		float cambioZ = 0;

		CVector3 vNormal;												// Aqui tendremos la normal del poligono/plano 
		float originDistance = 0;									// El valor "D" de el nuevo plano.

		// Only vPoly[0..2] are read: the normal uses three points and the inside test is given a
		// count of 3.
		vNormal = Normal(vPoly);									// Generamos la normal de el poligono/plano.
		originDistance = PlaneDistance( vNormal, vPoly[0]);			// Buscamos el valor de "D" para la ecuacion (Ax + By + Cz + D = 0)

		if (IntersectedPlane(vPoly, vLine, vNormal, originDistance))// Checamos si se intersectaron los datos.
		{
			CVector3 vIntersection = IntersectionPoint(vNormal, vLine, originDistance);// Aqui buscamos el punto de interseccion.

			if (InsidePolygon(vIntersection, vPoly, 3))				// Checamos para ver si y est adentro del poleyion.
			{
				cambioZ = vIntersection.z;														// Si tenemos un punto adentro del poligono.
			}
		}

		return cambioZ;														// Si no tenemos un punto dentro del poligono.
	}

	/**
	 * Aqui es donde intersectamos un poligono con una linea.
	 * @param vPoly Lista de vectores x,y,z
	 * @param vLine Lista de vectores x,y,z
	 * @return Regresa un vector3 con un cambio de y
	 */
	public static CVector3  IntersectedPolygon3(CVector3 vPoly[], CVector3 vLine[])	// El poligono va en el Vector3 (Array[]) "vPoly[]" y la linea con la lista de dos Vector3 puntos "vLine[]".
	{

		CVector3 vNormal;												// Aqui tendremos la normal del poligono/plano 
		float originDistance = 0;									// El valor "D" de el nuevo plano.
		CVector3 vPoint = new CVector3();


		vNormal = Normal(vPoly);									// Generamos la normal de el poligono/plano.
		originDistance = PlaneDistance( vNormal, vPoly[0]);			// Buscamos el valor de "D" para la ecuacion (Ax + By + Cz + D = 0)

		// y = 999 is this method's marker for no hit.
		vPoint.y=999;

		if (!IntersectedPlane(vPoly, vLine, vNormal, originDistance))// Checamos si se intersectaron los datos.
		{
			return vPoint;
		}

		CVector3 vIntersection = IntersectionPoint(vNormal, vLine, originDistance);// Aqui buscamos el punto de interseccion.

		if (InsidePolygon(vIntersection, vPoly, 3))				// Checamos para ver si y est adentro del poleyion.
		{
			return vIntersection;														// Si tenemos un punto adentro del poligono.
		}

		// When the line crosses the plane outside the triangle, x and z still hold the crossing
		// point; only y is replaced by the marker.
		vIntersection.y=999;

		return vIntersection;														// Si no tenemos un punto dentro del poligono.
	}

	/**
	 * Aqui es donde intersectamos un poligono con una linea.
	 * @param vPoly Lista de vectores x,y,z
	 * @param vLine Lista de vectores x,y,z
	 * @return Regresa un vector3 con un cambio de y
	 */
	public static CVector3  IntersectedPolygon2(CVector3 vPoly[], CVector3 vLine[])	// El poligono va en el Vector3 (Array[]) "vPoly[]" y la linea con la lista de dos Vector3 puntos "vLine[]".
	{
		CVector3 vNormal;												// Aqui tendremos la normal del poligono/plano 
		float originDistance = 0;									// El valor "D" de el nuevo plano.

		CVector3 vPoint = new CVector3();
		
		vNormal = Normal(vPoly);									// Generamos la normal de el poligono/plano.
		originDistance = PlaneDistance( vNormal, vPoly[0]);			// Buscamos el valor de "D" para la ecuacion (Ax + By + Cz + D = 0)

		// Only the plane test is made: y is 999 if the line does not cross the triangle's plane
		// and 0 if it does, whether or not the crossing lies inside the triangle.
		if (!IntersectedPlane(vPoly, vLine, vNormal, originDistance))
		{
			vPoint.y=999;
		}
		else
		{
			vPoint.y=0;
		}

		return vPoint;														// Si no tenemos un punto dentro del poligono.
	}

	/**
	 * Aqui es donde intersectamos un poligono con una linea.
	 * @param vPoly Lista de vectores x,y,z
	 * @param vLine Lista de vectores x,y,z
	 * @param vNormal Vector x,y,z
	 * @return Regresa un cambio de z si intersecta
	 */
	public static float  IntersectedPolygon2(CVector3 vPoly[], CVector3 vLine[], CVector3 vNormal)	// El poligono va en el Vector3 (Array[]) "vPoly[]" y la linea con la lista de dos Vector3 puntos "vLine[]".
	{

		float cambioZ = 0;

		float originDistance = 0;									// El valor "D" de el nuevo plano.

		// The caller's normal need not be unit length, since D is derived from it and the ratio in
		// IntersectionPoint cancels the scale, but it must be perpendicular to the triangle.
		originDistance = PlaneDistance( vNormal, vPoly[0]);			// Buscamos el valor de "D" para la ecuacion (Ax + By + Cz + D = 0)

		if (IntersectedPlane(vPoly, vLine, vNormal, originDistance))// Checamos si se intersectaron los datos.
		{
			CVector3 vIntersection = IntersectionPoint(vNormal, vLine, originDistance);// Aqui buscamos el punto de interseccion.

			if (InsidePolygon(vIntersection, vPoly, 3))				// Checamos para ver si y est adentro del poleyion.
			{
				cambioZ = vIntersection.z;														// Si tenemos un punto adentro del poligono.
			}
		}

		return cambioZ;														// Si no tenemos un punto dentro del poligono.
	}

	
	/**
	 * Rotar un vector en 3D
	 * @param vector Vector3D
	 * @param angle Angulo de rotacion
	 * @param u Vector3D x
	 * @param v Vector3D y
	 * @param w Vector3D z
	 * @return Regresa solo el vector rotado
	 */
	public static CVector3 rotatevec(CVector3 vector,float angle,float u,float v,float w)
	{
		// L is the squared axis length, so the axis (u, v, w) need not be unit length; a zero axis
		// divides by zero and gives NaN.
		float L = (u*u + v*v + w*w);
		// angle is taken in degrees.
		angle = (float) (angle * Math.PI / 180.0);
		float[][]  rotationMatrix = new float[4][4];
		float[][] inMatrix = new float[4][1];
		float[][] resultMatrix = new float[4][1];
		CVector3 rotado = new CVector3();

		inMatrix[0][0]=vector.x;
		inMatrix[1][0]=vector.y;
		inMatrix[2][0]=vector.z;
		inMatrix[3][0]=1;
		// Empezamos la rotacion
		rotationMatrix[0][0] = (float) ((u*u + (v*v + w*w) * Math.cos(angle)) / L);
		rotationMatrix[0][1] = (float) ((u*v * (1 - Math.cos(angle)) - w*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[0][2] = (float) ((u*w * (1 - Math.cos(angle)) + v*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[0][3] = 0.0f;

		rotationMatrix[1][0] = (float) ((u*v * (1 - Math.cos(angle)) + w*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[1][1] = (float) ((v*v + (u*u + w*w) * Math.cos(angle)) / L);
		rotationMatrix[1][2] = (float) ((v*w * (1 - Math.cos(angle)) - u*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[1][3] = 0.0f;
		
		rotationMatrix[2][0] = (float) ((u*w * (1 - Math.cos(angle)) - v*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[2][1] = (float) ((v*w * (1 - Math.cos(angle)) + u*Math.sqrt(L) * Math.sin(angle)) / L);
		rotationMatrix[2][2] = (float)  ((w*w + (u*u + v*v) * Math.cos(angle)) / L);
		rotationMatrix[2][3] = 0.0f;

		rotationMatrix[3][0] = 0.0f;
		rotationMatrix[3][1] = 0.0f;
		rotationMatrix[3][2] = 0.0f;
		// The last row and column add no translation, so the fourth result component is always 1
		// and is dropped.
		rotationMatrix[3][3] = 1.0f;

		// Multiplicamos.
		int i, j, k;
		for(i=0;i<4;i++)
			for(j=0;j<1;j++)
			{
				// 0-0 is just 0.
				resultMatrix[i][j]=0-0;
				for(k=0;k<4;k++)
					resultMatrix[i][j]+=rotationMatrix[i][k]*inMatrix[k][j];
			}
		
		rotado.x=resultMatrix[0][0];
		rotado.y=resultMatrix[1][0];
		rotado.z=resultMatrix[2][0];

		return rotado;
	}

	
	/**
	 * Obtenemos un quat alrededor del vector de unidad x
	 * @param q el quat
	 * @param r el angulo de rotacion
	 * @return Regresamos el q rotado alrededor del x
	 */
	public static QUAT get_x_rotate_quat(QUAT q, float r)
	{
	    // The rotation angle 2*theta equals r*PI/128, so r = 256 is a full turn and r = 64 is 90
	    // degrees. q is overwritten and returned, not copied.
	    float theta = (float) ((r/2.0f) * Math.PI)/128;
	    q.x = (float) Math.sin(theta);
	    q.w = (float) Math.cos(theta);
	    q.y = q.z = 0;
	    return q;
	}

	/**
	 * Get a quat for rotation around the unity y-vector
	 * @param q the quat
	 * @param r the rotation angle
	 * @return The quat q, set to describe a rotation about the y-vector
	 */
	public static QUAT get_y_rotate_quat(QUAT q, float r)
	{
	    // Same angle scale as get_x_rotate_quat; q is modified in place.
	    float theta = (float) ((r/2.0f) * Math.PI) /128;
	    q.y = (float) Math.sin(theta);
	    q.w = (float) Math.cos(theta);
	    q.x = q.z = 0;
	    return q;
	}


	
	/**
	 * Get a quat for rotation around the unity z-vector
	 * @param q the quat
	 * @param r the rotation angle
	 * @return The quat q, set to describe a rotation about the z-vector
	 */
	public static QUAT get_z_rotate_quat(QUAT q, float r)
	{
	    // Same angle scale as get_x_rotate_quat; q is modified in place.
	    float theta = (float) ((r/2.0f) * Math.PI) /128;
	    q.z = (float) Math.sin(theta);
	    q.w = (float) Math.cos(theta);
	    q.x = q.y = 0;
	    return q;
	}
	
	
	/**
	 * Hamilton product p*q in a new QUAT; order matters, since p*q and q*p differ in general.
	 */
	public static QUAT quat_mul(QUAT p, QUAT q)
	{
		QUAT temp = new QUAT();
		QUAT out = new QUAT();

		// If we are "in place",
	    // we need to use a temp value
	    if (p == out)
	    {
	        temp = p;
	        p = temp;
	    }
	    else if (q == out)
	    {
	        temp = q;
	        q = temp;
	    }

	    out.w = p.w*q.w - p.x*q.x - p.y*q.y - p.z*q.z;
	    out.x = p.w*q.x + p.x*q.w + p.y*q.z - p.z*q.y;
	    out.y = p.w*q.y + p.y*q.w + p.z*q.x - p.x*q.z;
	    out.z = p.w*q.z + p.z*q.w + p.x*q.y - p.y*q.x;

	    return out;
	}
	
	
	public static QUAT quat_conjugate(QUAT q)
	{
		QUAT out = new QUAT();

	    out.w = q.w;
	    out.x = -q.x;
	    out.y = -q.y;
	    out.z = -q.z;

	    return out;
	}	
	
	
	public static float quat_normal(QUAT q)
	{
	    // Squared norm, with no square root; it is 1 for a unit quaternion.
	    return (q.w * q.w + q.x * q.x + q.y * q.y + q.z * q.z);
	}	
	
	/**
	 * Conjugate divided by the squared norm; a zero quaternion divides by zero. For a unit
	 * quaternion this equals the conjugate.
	 */
	public static QUAT quat_inverse(QUAT q)
	{
		QUAT temp = new QUAT();
		QUAT out = new QUAT();

		temp = quat_conjugate(q);
		float norm = quat_normal(q);
		out.w = temp.w / norm;
		out.x = temp.x / norm;
		out.y = temp.y / norm;
		out.z = temp.z / norm;  

		return out;
	}	


	
	public static CVector3 apply_quat(QUAT q, float x, float y, float z)
	{
		QUAT v = new QUAT();
		QUAT v2 = new QUAT();
		QUAT v3 = new QUAT();
		
		CVector3 out = new CVector3();
		// The point becomes a pure quaternion (w = 0).
		v.w = 0.0f;
		v.x = x;
		v.y = y;
	    v.z = z;
		
	    // The product is q^-1 * v * q, the reverse of the q * v * q^-1 order, so for a given q it
	    // rotates the opposite way; swapping the order flips the direction.
	    v2 = quat_inverse(q);
	    v2 = quat_mul(v2,v);
	    v3 = quat_mul(v2,q);
	    
	    out.x=v3.x;
	    out.y=v3.y;
	    out.z=v3.z;
	    
	    return out;
	}
	
	public static float vector_length_f(float x,float y, float z)
	{
		float l =0;
		
		l=(float) Math.sqrt(x*x+y*y+z*z);
		return l;
	}
	
	public static QUAT get_vector_rotation_quat(float x, float y, float z, float r)
	{
	    QUAT q = new QUAT();
	    // The axis is divided by its length so q stays unit length; a zero axis gives 0/0 and NaN
	    // in x, y and z.
	    float l = vector_length_f(x,y,z);
	    // Same scale as get_x_rotate_quat: r = 256 is one full turn.
	    float theta = (float) ((r/2.0f) * Math.PI)/128;
	    float sintheta = (float) Math.sin(theta);
	    q.w = (float) Math.cos(theta);
	    q.x = sintheta * (x/l);
	    q.y = sintheta * (y/l);
	    q.z = sintheta * (z/l);
	    return q;
	}
	
}
