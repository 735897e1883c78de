/*
 * Server-side binder stub for the measurement service. dispatchTransaction switches on the
 * transaction code and reads each argument from the data parcel in a fixed order. It then calls
 * the matching method on this object cast to MeasurementServiceImpl and writes a no-exception
 * header, plus any result, into the reply. Codes with no case, such as 3 and 8, return false, so
 * the transaction counts as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every case casts this to MeasurementServiceImpl, so a subclass of any other type fails with
 * ClassCastException on its first handled call.
 */
public abstract class MeasurementServiceStub extends BinderStubBase implements MeasurementService {
  public MeasurementServiceStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  public final boolean dispatchTransaction(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Arguments are read inline as call parameters, which Java evaluates left to right, so that
    // order must match the order in which the client wrote them.
    switch (what) {
      case 1 :
      {
        ((MeasurementServiceImpl) this).logEvent(ParcelReader.readParcelable(data, EventParcel.CREATOR), ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      case 2 :
      {
        ((MeasurementServiceImpl) this).setUserProperty(ParcelReader.readParcelable(data, UserPropertyParcel.CREATOR), ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      case 4 :
      {
        ((MeasurementServiceImpl) this).registerApp(ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      case 5 :
      {
        ((MeasurementServiceImpl) this).logEventForPackage(ParcelReader.readParcelable(data, EventParcel.CREATOR), data.readString(), data.readString());
        reply.writeNoException();
        break;
      }
      case 6 :
      {
        ((MeasurementServiceImpl) this).updateApp(ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      case 7 :
      {
        // The flag travels as an int; any nonzero value counts as true.
        List list = ((MeasurementServiceImpl) this).getUserProperties(ParcelReader.readParcelable(data, ParcelableConfig.CREATOR), data.readInt() != 0);
        reply.writeNoException();
        // The reply holds the no-exception header first and the typed list after it, the layout
        // the caller reads back.
        reply.writeTypedList(list);
        break;
      }
      case 9 :
      {
        byte[] bytes = ((MeasurementServiceImpl) this).logEventAndGetBytes(ParcelReader.readParcelable(data, EventParcel.CREATOR), data.readString());
        reply.writeNoException();
        // The byte array follows the header; Parcel encodes a null array as length -1.
        reply.writeByteArray(bytes);
        break;
      }
      case 10 :
      {
        ((MeasurementServiceImpl) this).setScreenInfo(data.readLong(), data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        break;
      }
      case 11 :
      {
        String str = ((MeasurementServiceImpl) this).getAppInstanceId(ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        reply.writeString(str);
        break;
      }
      case 12 :
      {
        ((MeasurementServiceImpl) this).setPropertyEntry(ParcelReader.readParcelable(data, PropertyEntryParcel.CREATOR), ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      case 13 :
      {
        ((MeasurementServiceImpl) this).setPropertyEntryForPackage(ParcelReader.readParcelable(data, PropertyEntryParcel.CREATOR));
        reply.writeNoException();
        break;
      }
      case 14 :
      {
        // This case and the next read their boolean through ParcelReader.readBoolean, unlike the
        // raw int in case 7.
        List list = ((MeasurementServiceImpl) this).queryUserProperties(data.readString(), data.readString(), ParcelReader.readBoolean(data), ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(list);
        break;
      }
      case 15 :
      {
        List list = ((MeasurementServiceImpl) this).queryUserPropertiesForPackage(data.readString(), data.readString(), data.readString(), ParcelReader.readBoolean(data));
        reply.writeNoException();
        reply.writeTypedList(list);
        break;
      }
      case 16 :
      {
        List list = ((MeasurementServiceImpl) this).queryPropertyEntries(data.readString(), data.readString(), ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(list);
        break;
      }
      case 17 :
      {
        List list = ((MeasurementServiceImpl) this).queryPropertyEntriesForPackage(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeTypedList(list);
        break;
      }
      case 18 :
      {
        ((MeasurementServiceImpl) this).refreshApp(ParcelReader.readParcelable(data, ParcelableConfig.CREATOR));
        reply.writeNoException();
        break;
      }
      default :
        // The reply is left untouched for codes not handled here.
        return false;
    }
    return true;
  }
}
